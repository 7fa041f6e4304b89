package app.events;

/**
 * Triggers the owner's retry when scheduled.
 */
class CancelTask implements Runnable {
    final EventSender owner;

    CancelTask(EventSender sender) {
        this.owner = sender;
    }

    @Override
    public void run() {
        this.owner.retry();
    }
}
