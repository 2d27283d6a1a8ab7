/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

/** A scene on the camera, over every other scene: the engine updates it and gives it touches first. */
public class HUD extends Scene {
}
