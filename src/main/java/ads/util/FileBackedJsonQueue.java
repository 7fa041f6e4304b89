/*
 * A thread-safe queue of JSON objects mirrored to a file in the app cache directory, one object
 * per line, so queued items survive restarts. getInstance hands out one shared queue per id. The
 * constructor reloads the file, and every add, offer, poll, peek or remove then rewrites the whole
 * file from the current contents through save and writeFile. Items must be JSONObject instances,
 * because the overridden methods cast to that type.
 */
package ads.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import app.log.Logger;

public class FileBackedJsonQueue extends ConcurrentLinkedQueue {

    private File file;

    /**
     * Registry keyed by id and created lazily; it makes repeated getInstance calls for one id
     * return the same queue and file.
     */
    private static ConcurrentHashMap<String, FileBackedJsonQueue> instances;

    /**
     * Synchronized so that two threads asking for a new id cannot each build a queue over the same
     * file.
     */
    public static synchronized FileBackedJsonQueue getInstance(String id, Context context) {
        if (instances == null) {
            instances = new ConcurrentHashMap<String, FileBackedJsonQueue>();
        }

        if (instances.get(id) == null) {
            FileBackedJsonQueue queue = new FileBackedJsonQueue(id, context.getApplicationContext().getCacheDir().getAbsolutePath());
            instances.put(id, queue);
            return queue;
        }

        return instances.get(id);
    }

    private FileBackedJsonQueue(String id, String path) {

        file = new File(path, id + ".q");

        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(getPath())) {

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Uses super.offer so that loading does not trigger a save, which would
                    // rewrite the file while it is being read.
                    super.offer(new JSONObject(line));
                }

            } catch (Exception ex) {
                // stop loading at the first unreadable or corrupted line
            }
        }

    }

    public boolean appendAndSave(JSONObject item) {
        boolean offered = super.offer(item);

        save();

        return offered;
    }

    /**
     * Deletes the file instead of writing an empty one; the next save recreates it.
     */
    public void clear() {
        super.clear();
        file.delete();
    }

    public String getPath() {
        return file.getPath();
    }

    public void save() {
        writeFile(0);
    }

    /**
     * Throws NoSuchElementException on an empty queue, as Queue.remove does; pollJson returns null
     * instead.
     */
    public JSONObject removeJson() {
        JSONObject head = (JSONObject) super.remove();
        save();
        return head;
    }

    public JSONObject pollJson() {
        JSONObject poll = (JSONObject) super.poll();
        save();
        return poll;
    }

    public JSONObject peekJson() {
        JSONObject peek = (JSONObject) super.peek();
        save();
        return peek;
    }

    public boolean offer(Object item) {
        return appendAndSave((JSONObject) item);
    }

    public Object peek() {
        return peekJson();
    }

    public Object poll() {
        return pollJson();
    }

    public Object remove() {
        return removeJson();
    }

    /**
     * Each item is followed by a newline, matching the line-by-line reading in the constructor.
     */
    public String toString() {
        Iterator iterator = iterator();
        String result = "";
        while (iterator.hasNext()) {
            result += ((JSONObject) iterator.next()).toString() + "\n";
        }
        return result;
    }

    public boolean add(Object item) {
        return addAndSave((JSONObject) item);
    }

    public boolean addAndSave(JSONObject item) {
        boolean added = super.add(item);

        save();

        return added;
    }

    public boolean remove(Object o) {
        boolean removed = super.remove(o);

        save();

        return removed;
    }

    /**
     * Locking on the file serialises concurrent saves of this queue. A failed write is retried
     * recursively with retryCount 1, 2 and 3, so there are at most four attempts. FileWriter
     * truncates, so each attempt replaces the whole file.
     */
    public void writeFile(int retryCount) {
        synchronized(file) {
            if (!file.exists()) {
                Logger.log("GlossomAdsFileBasedQueue file is not exists. make:" + file.getPath());
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                try {
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try (FileWriter writer = new FileWriter(file)) {
                writer.write(this.toString());
            } catch (Exception e) {
                if (retryCount < 3) {
                    Logger.log("GlossomAdsFileBasedQueue cannot write " + file.getPath()
                            + ". retry:" + retryCount);
                    writeFile(retryCount + 1);
                }

                Logger.log("GlossomAdsFileBasedQueue cannot write " + file.getPath() + ".");
            }
        }
    }

}
