/* Plain stand-in for the cocos2d-android engine (no drawing), written for DinoRush from its callers. */
package org.cocos2d.sound;

/** Only its name is used by the game. */
public class SoundEngine {
}
