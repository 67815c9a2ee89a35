/*
 * Wraps a fixed-capacity ArrayBlockingQueue with a name used in log tags. offer and poll never
 * block: they log instead when the queue is full or empty. put and take wait for space or an
 * element. release empties the queue but leaves it usable.
 */
package com.melnovio.cherosdk.ecg.processor;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;

@SuppressWarnings("all")
public class ChQueue<T> {

    public static final String TAG = "ChQueue";

    public int mSize = 1;
    public String tag = "null";

    public ArrayBlockingQueue<T> mQueue;

    public ChQueue(int size, String name) {
        this.tag = name;
        mSize = size;
        // Capacity is fixed here; a size below 1 makes ArrayBlockingQueue throw
        // IllegalArgumentException.
        mQueue = new ArrayBlockingQueue<T>(mSize);
    }

    public int getSize() {
        return mQueue == null ? 0 : mQueue.size();
    }

    public void offer(T t) {
        // A full queue drops the element; only a debug log records it.
        if (!mQueue.offer(t)) {
            Log.d(TAG + tag, "the queue is full!-----i can't insert data");
        }
    }

    public T poll() {
        T t = mQueue.poll();
        if (t == null) {
            Log.e(TAG + tag, "pull null ,queue count is 0!");
        }
        return t;
    }

    public void put(T t) throws InterruptedException {
        mQueue.put(t);
    }

    public void release() {
        mQueue.clear();
    }

    /**
     * Unlike poll, this throws NoSuchElementException on an empty queue.
     */
    public T remove() {
        return mQueue.remove();
    }

    public T take() throws InterruptedException {
        T t = mQueue.take();
        if (t == null) {
            Log.e(TAG + tag, "pull null ,queue count is 0!");
        }
        return t;
    }
}
