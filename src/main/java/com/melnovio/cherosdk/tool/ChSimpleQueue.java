/*
 * Fixed-capacity ring of floats with a running total, an average over the values held and an
 * optional running maximum. addValue overwrites the oldest slot once the ring is full and updates
 * max and total from the new and evicted values. getValue maps logical position 0, the oldest
 * value, onto the ring slot.
 */
package com.melnovio.cherosdk.tool;

import android.util.Pair;

public class ChSimpleQueue {
    public int mPos;

    public float[] queues;

    public int count;

    public int lenth;

    public float max;
    public float avg;
    public float total;
    public boolean isComputerMax;

    public float getAvg() {
        return avg;
    }

    public float getMax() {
        return max;
    }

    public float getTotal() {
        return total;
    }

    public int getLenth() {
        return lenth;
    }

    public ChSimpleQueue(int len){
        mPos = 0;
        queues = new float[len];
        lenth = len;
        count = 0;
        // Any first value at or above -1000000 replaces this starting max.
        max = -1000000;
        avg = 0;
        total = 0;
        isComputerMax = false;
    }

    public void setComputerMax(boolean computerMax) {
        this.isComputerMax = computerMax;
    }

    public void addValue(float f){
        count++;
        if(mPos >= lenth){
            mPos = 0;
        }
        // Slots read as 0 until the ring wraps, so subtracting old while it fills changes nothing.
        float old = queues[mPos];
        queues[mPos] = f;
        mPos++;
        if(f >= max){
            max = f;
        }else if(max == old && isComputerMax){//最大值在列表中被移除了
            long start = System.currentTimeMillis();
            checkMax();
            CrLog.d("wzdebug", "queue cost:" + (System.currentTimeMillis() - start));
        }
        checkAvg(old, f);
    }

    private void checkAvg(float old, float newData){
        total += newData;
        total -= old;
        // With len 3, adding 2, 4 and 6 gives total 12 and avg 4. Adding 8 then evicts 2, giving
        // total 18 and avg 6.
        avg = total / getCacheLength();

    }

    private void checkMax(){
        max = -10000000;
        for(int i = 0; i < getCacheLength(); i++){
            if(max < getValue(i)){
                max = getValue(i);
            }
        }
    }

    public int getCacheLength(){
        return count > lenth ? lenth : count;
    }

    public int getCount(){
        return count;
    }

    public float getValue(int pos){
        if(count <= lenth){
            return queues[pos];
        }
        // Once the ring has wrapped, mPos is the oldest slot. With len 3, after four adds mPos is
        // 1, so position 0 reads slot 1.
        int start = (mPos + pos) % lenth;
        return queues[start];
    }

    public float getNewestValue(){
        if(count == 0){
            return 0.f;
        }
        return getValue(getCacheLength() - 1);
    }

    /**
     * The pair is ordered (max, min). An empty queue returns (-100000, Float.MAX_VALUE).
     */
    public Pair<Float, Float> getRange(){
        float max, min;
        max = -100000;
        min = Float.MAX_VALUE;
        for(int i = 0; i < getCacheLength(); i++){
            float value = getValue(i);
            if(max < value){
                max = value;
            }
            if(min > value){
                min = value;
            }
        }
        return new Pair<>(max, min);
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < getCacheLength(); i++ ){
            sb.append(getValue(i)).append(" ");
        }
        return sb.toString();
    }
}
