/*
 * Generic fixed-capacity ring that overwrites its oldest element once full and reads elements by
 * logical position, where 0 is the oldest. The indexing works as in ChSimpleQueue, without
 * statistics.
 */
package com.melnovio.cherosdk.tool;

import java.lang.reflect.Array;

public class ChSimpleTypeQueue<T> {
    public int mPos;

    public T[] queues;

    public int count;

    public int lenth;

    public ChSimpleTypeQueue(int len, Class clazz){
        mPos = 0;
        // clazz must be T's class, because the array is built by reflection and cast to T[].
        queues = createArray(clazz, len);
        lenth = len;
        count = 0;
    }

    @SuppressWarnings("unchecked")
    private T[] createArray(Class clazz,int len){
        return (T[]) Array.newInstance(clazz, len);
    }

    public void addValue(T t){
        count++;
        if(mPos >= lenth){
            mPos = 0;
        }
        queues[mPos] = t;
        mPos++;
    }

    public int getCacheLength(){
        return count > lenth ? lenth : count;
    }

    public int getCount(){
        return count;
    }

    public T getValue(int pos){
        if(count <= lenth){
            return queues[pos];
        }
        // With len 3, after four adds mPos is 1, so position 0 reads slot 1.
        int start = (mPos + pos) % lenth;
        return queues[start];
    }

    public T getNewestValue(){
        // Returns null when nothing has been added. toString calls toString on each element, so a
        // stored null makes it throw.
        if(count == 0){
            return null;
        }
        return getValue(getCacheLength() - 1);
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < getCacheLength(); i++ ){
            sb.append(getValue(i).toString()).append(" ");
        }
        return sb.toString();
    }
}
