/*
 * Click handler for a FloatView prompt text: logs the click, opens the user center at the stored
 * index, then hides the tip, in that order.
 */
package cn.nordevik.sdk.ui.floatview;

import android.view.View;

import cn.nordevik.sdk.pay.BuoyLogger;

class PromptClickListener implements View.OnClickListener {
   final FloatView controller;
   final int index;

   PromptClickListener(FloatView controller, int index) {
      this.controller = controller;
      this.index = index;
   }

   @Override
   public void onClick(View view) {
      BuoyLogger.getInstance().sendBuoyLog("1", "1.2", "提示文字点击");
      this.controller.openUserCenter(this.index);
      this.controller.hideTip();
   }
}
