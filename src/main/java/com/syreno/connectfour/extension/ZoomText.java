/*
 * Text that grows to 1.5 times its size while a touch is down or moving, and returns to normal
 * scale for other touch actions.
 */
package com.syreno.connectfour.extension;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ZoomText extends Text {

  public ZoomText(float pX, float pY, Font pFont, String pText,
      HorizontalAlign pHorizontalAlign, int pCharactersMaximum) {
    super(pX, pY, pFont, pText, pHorizontalAlign, pCharactersMaximum);
  }

  public ZoomText(float pX, float pY, Font pFont, String pText,
      HorizontalAlign pHorizontalAlign) {
    super(pX, pY, pFont, pText, pHorizontalAlign);
  }

  public ZoomText(float pX, float pY, Font pFont, String pText) {
    super(pX, pY, pFont, pText);
  }

  @Override
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
      float pTouchAreaLocalX, float pTouchAreaLocalY) {
    if(pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
      setScale(1.5f);
    }else{
      setScale(1);
    }
    // Half the width gained by scaling. For example, width 100 at scale 1.5 gives (150 - 100) / 2
    // = 25, so the text sits 25 right of its initial x; at scale 1 the offset is 0 and it returns
    // to its initial x.
    final float posx = (getWidthScaled()-getWidth())/2;
    setPosition(getInitialX()+posx, getY());
    // The superclass's result decides whether the touch counts as handled.
    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
        pTouchAreaLocalY);
  }
}
