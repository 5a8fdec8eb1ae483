/*
 * Runnable that onRefresh posts to the UI thread to set the float view GONE (8).
 */
package cn.nordevik.sdk.ui.floatview;

class HideRunnable implements Runnable {
   final FloatView3 floatView;

   HideRunnable(FloatView3 view) {
      this.floatView = view;
   }

   @Override
   public void run() {
      this.floatView.setVisibility(8);
   }
}
