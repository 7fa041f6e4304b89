package app.events;

/**
 * Runs the owner's queue processing when scheduled.
 */
class StartTask implements Runnable {
    final EventSender owner;

    StartTask(EventSender sender) {
        this.owner = sender;
    }

    @Override
    public void run() {
        this.owner.processQueue();
    }
}
