/*
 * Runnable wrapper that runs the owning event sender's queue processing when it is executed.
 */
package app.events;

class ProcessQueueTask implements Runnable {
    final EventSender owner;

    ProcessQueueTask(EventSender sender) {
        this.owner = sender;
    }

    @Override
    public void run() {
        this.owner.processQueue();
    }
}
