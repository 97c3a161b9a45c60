package strategy;

/** How a decoded image is scaled down to the requested size. */
public enum DownsampleStrategy {
    /** Scales so that the image fills the requested size, keeping its aspect ratio. */
    CENTER_OUTSIDE
}
