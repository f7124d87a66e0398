/*
 * Holder for one list entry, made by one of two constructors: a full track with names, path and
 * locked/new flags, or a bare entry carrying only the hasNative flag; no setters exist, so values
 * never change after construction.
 */
package net.mivorio.dev540689.app526689.Models;

public class AudioModels {

    private String trackName;
    private String trackName1;
    private String trackName2;
    private String trackName3;
    private String trackName4;

    private String trackPath;

    private boolean locked;
    private boolean isNewTrack;
    private boolean hasNative;

    /**
     * Leaves every string null and locked and isNewTrack false, so the track getters return null
     * for such an entry and only isHasNative carries meaning.
     */
    public AudioModels(boolean hasNative) {

        this.hasNative = hasNative;
    }

    /**
     * Track constructor; hasNative is never set here and stays false, which separates these
     * entries from those made by the single-flag constructor.
     */
    public AudioModels(String trackName, String trackName1, String trackName2, String trackName3, String trackName4, String trackPath, boolean locked, boolean isNewTrack) {

        this.trackName = trackName;
        this.trackName1 = trackName1;
        this.trackName2 = trackName2;
        this.trackName3 = trackName3;
        this.trackName4 = trackName4;
        this.trackPath = trackPath;
        this.locked = locked;
        this.isNewTrack = isNewTrack;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getTrackName1() {
        return trackName1;
    }

    public String getTrackName2() {
        return trackName2;
    }

    public String getTrackName3() {
        return trackName3;
    }

    public String getTrackName4() {
        return trackName4;
    }

    public String getTrackPath() {
        return trackPath;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isNewTrack() {
        return isNewTrack;
    }

    public boolean isHasNative() {
        return hasNative;
    }
}
