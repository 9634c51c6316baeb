package indicators;

/** Stand-in for loading-indicator style 7: 2 pulsing dot(s). */
public class IndicatorStyle7 extends Indicator {
    public IndicatorStyle7() {
        super(2);
    }
}
