package indicators;

/** Stand-in for loading-indicator style 27: 1 pulsing dot(s). */
public class IndicatorStyle27 extends Indicator {
    public IndicatorStyle27() {
        super(1);
    }
}
