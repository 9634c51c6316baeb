package indicators;

/** Stand-in for loading-indicator style 26: 3 pulsing dot(s). */
public class IndicatorStyle26 extends Indicator {
    public IndicatorStyle26() {
        super(3);
    }
}
