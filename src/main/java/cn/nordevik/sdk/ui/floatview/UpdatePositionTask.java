/*
 * Runnable that calls avoidOverlap on its FloatView3, so the cutout check can be posted and run
 * later.
 */
package cn.nordevik.sdk.ui.floatview;

class UpdatePositionTask implements Runnable {

    private FloatView3 owner;
    public UpdatePositionTask(FloatView3 owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        owner.avoidOverlap();
    }
}
