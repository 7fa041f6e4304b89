/*
 * Runnable wrapper that calls the owning event sender's retry when it is executed.
 */
package app.events;

class RetryTask implements Runnable {
    final EventSender owner;

    RetryTask(EventSender sender) {
        this.owner = sender;
    }

    @Override
    public void run() {
        this.owner.retry();
    }
}
