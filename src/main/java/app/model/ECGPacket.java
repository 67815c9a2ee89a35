/*
 * Immutable ECG packet carrying a timestamp, sequence number, channel, validity flag and raw
 * sample array. equals and hashCode cover every field, and toString renders the packet as one
 * @-delimited line.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ECGPacket {

    public final long time;
    public final int sequence;
    public final int channel;
    public final boolean isValid;
    public final int[] samples;

    public ECGPacket(long time, int sequence, int channel, boolean isValid, int[] samples) {
        this.time = time;
        this.sequence = sequence;
        this.channel = channel;
        this.isValid = isValid;
        this.samples = samples;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ECGPacket)) return false;

        ECGPacket that = (ECGPacket) o;

        if (time != that.time) return false;
        if (sequence != that.sequence) return false;
        if (channel != that.channel) return false;
        if (isValid != that.isValid) return false;
        // Samples compare through areEqual, which for arrays means the same array instance rather
        // than equal contents.
        if (!Intrinsics.areEqual(this.samples, that.samples)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.valueOf(time).hashCode();
        result = 31 * result + sequence;
        result = 31 * result + channel;
        result = 31 * result + (isValid ? 1 : 0);
        result = 31 * result + (samples != null ? Arrays.hashCode(samples) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Produces @time@samples@sequence@channel@isValid; for time 5, samples {1, 2}, sequence 3,
        // channel 0 and valid true the result is @5@1,2@3@0@true.
        StringBuilder builder = new StringBuilder().append('@').append(time).append('@');

        // Samples joined with commas, empty when there are none
        String joined = "";
        // A null sample array leaves the field empty, giving two adjacent @ signs, the same as an
        // empty array.
        if (samples != null) {
            String reduced;
            if (samples.length == 0) {
                reduced = "";
            } else {
                ArrayList<String> list = new ArrayList<>(samples.length);
                for (int sample : samples) {
                    list.add(String.valueOf(sample));
                }
                Iterator<String> iterator = list.iterator();
                if (!iterator.hasNext()) {
                    throw new UnsupportedOperationException("Empty collection can't be reduced.");
                }
                // Starts from the first sample and appends each later one after a comma, so a
                // single sample prints with no comma at all.
                String accumulated = iterator.next();
                while (iterator.hasNext()) {
                    accumulated = accumulated + "," + iterator.next();
                }
                reduced = accumulated;
            }
            if (reduced != null) {
                joined = reduced;
            }
        }

        return builder.append(joined)
                .append('@').append(sequence)
                .append('@').append(channel)
                .append('@').append(isValid).toString();
    }
}
