package app.events;

/**
 * Triggers the owner's retry when scheduled.
 */
class StopTask implements Runnable {
    final EventSender owner;

    StopTask(EventSender sender) {
        this.owner = sender;
    }

    @Override
    public void run() {
        this.owner.retry();
    }
}
