package cn.nordevik.sdk;

class ServiceStartRunnable implements Runnable {
    final InitResultCallback outer;

    ServiceStartRunnable(InitResultCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Runs off the main thread because it is submitted to the TaskExecutor CPU pool.
        HYService.initUser(this.outer.session.activity);
    }
}
