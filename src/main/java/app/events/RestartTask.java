package app.events;

/**
 * Runs the owner's queue processing when scheduled.
 */
class RestartTask implements Runnable {
    final EventSender owner;

    RestartTask(EventSender sender) {
        this.owner = sender;
    }

    @Override
    public void run() {
        this.owner.processQueue();
    }
}
