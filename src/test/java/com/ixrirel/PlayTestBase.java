package com.ixrirel;

import java.util.List;

/** Plays stage 1 from the menu, with helpers that put an item in the hero's way. */
public abstract class PlayTestBase extends GameTestBase {
    protected PlayView play;

    /** Start, Play, Play on world 1, then the countdown until the run has begun. */
    protected PlayView startStage() {
        start();
        tap(160, 70);
        tap(160, 50);
        play = layer();
        // 8.5 seconds covers the countdown and the hero's arrival, which take about 7.1 seconds in
        // PlayTest.
        run(8.5);
        return play;
    }

    protected Dino hero() {
        return field(play, "hero");
    }

    protected float speed() {
        return field(play, "speed");
    }

    /** One frame of the game loop. */
    protected void frame() {
        // 0.016 seconds is about one frame at 60 frames per second.
        run(0.016);
    }

    protected void setSpeed(float speed) {
        try {
            java.lang.reflect.Field f = PlayView.class.getDeclaredField("speed");
            f.setAccessible(true);
            f.setFloat(play, speed);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the item of the given type as the only one, dy above the hero after its next step. */
    protected Food place(int type, float dy) {
        List<Food> objects = field(play, "objectArray");
        for (Food f : objects)
            play.removeChild(f, true);
        objects.clear();
        return add(type, 0, dy);
    }

    /** Adds an item dx beside and dy above the hero after its next step. */
    protected Food add(int type, float dx, float dy) {
        Food food = Food.foodWithType(type);
        play.addChild(food, 1);
        ((List<Food>) field(play, "objectArray")).add(food);
        // This is how far items move in one step. At speed 15 it is 15 / 1.5 * 1.2 = 12, times
        // scaled_height.
        float step = speed() / 1.5f * 1.2f * Global.scaled_height;
        food.setPosition(hero().getPosition().x + dx, hero().getPosition().y + dy + step);
        return food;
    }

    /** No coins left to miss, so the speed holds. */
    protected void clearItems() {
        place(Food.Gold_Shadow, 100000);
    }
}
