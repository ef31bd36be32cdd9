/*
 * A two-axis scroll animator driven by polling. A caller starts a motion with startScroll, fling
 * or springBack, then calls update each frame and reads getCurrX and getCurrY until isFinished.
 * startScroll uses timed mode, where one interpolated fraction moves both axes. fling and
 * springBack use physics mode, where each ScrollAxis runs through its own phases: a spline-shaped
 * fling, a run under constant acceleration, and a cubic ease toward a target. The spline tables
 * are built once and shared by every axis.
 */
package com.selsarix.engine.ui.widget.navigate;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.selsarix.common.log.logger.ProxyLog;

public class CustomScroller {
    /**
     * Scroll动画状态监听
     */
    public interface ScrollStateListener {
        /**
         * Scroll动画开始
         */
        void onScrollStarted();

        /**
         * Scroll动画结束
         */
        void onScrollFinished();
    }

    private static int defaultDuration = 250;
    /**
     * When true, a fling started while another is running adds the running velocity if both axes
     * keep their sign.
     */
    private final boolean coupleAxes;
    private ScrollStateListener stateListener;
    private final ScrollAxis xAxis;
    private final ScrollAxis yAxis;
    private Interpolator interpolator;
    /**
     * 0 selects timed interpolation, 1 per-axis physics; this is separate from each ScrollAxis
     * mode.
     */
    private int mode;

    public CustomScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    public CustomScroller(Context context, Interpolator interpolator, boolean coupleAxes) {
        if (interpolator == null) {
            this.interpolator = new ViscousInterpolator();
        } else {
            this.interpolator = interpolator;
        }

        this.coupleAxes = coupleAxes;
        this.xAxis = new ScrollAxis(context);
        this.yAxis = new ScrollAxis(context);
    }

    public void setOnScollStateListener(ScrollStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public final boolean isFinished() {
        return this.xAxis.finished && this.yAxis.finished;
    }

    public final int getCurrX() {
        return this.xAxis.current;
    }

    public final int getCurrY() {
        return this.yAxis.current;
    }

    /**
     * The two axis speeds combined, so 300 and 400 per second give 500; the sign is lost.
     */
    public float getCurrVelocity() {
        return (float) Math.hypot(this.xAxis.currentVelocity, this.yAxis.currentVelocity);
    }

    public final int getFinalX() {
        return this.xAxis.finalPos;
    }

    /**
     * Returns false only if the motion had already finished; the call that reaches the end still
     * returns true.
     */
    public boolean update() {
        if (this.isFinished()) {
            return false;
        } else {
            switch (this.mode) {
                case 0:
                    // Elapsed time over the x duration (for example 125 ms of 250 gives 0.5) goes
                    // through the interpolator and then moves both axes, so y follows x's timing.
                    long e = AnimationUtils.currentAnimationTimeMillis() - this.xAxis.startTime;
                    int i = this.xAxis.duration;
                    if (e < (long) i) {
                        float q = (float) e / (float) i;
                        float timeInterpolator = this.interpolator.getInterpolation(q);
                        this.xAxis.applyFraction(timeInterpolator);
                        this.yAxis.applyFraction(timeInterpolator);
                    } else {
                        this.finish();
                    }
                    break;
                case 1:
                    // An axis first tries to follow its current phase, then to move into the next
                    // one, and is snapped to its end only when both fail.
                    if (!this.xAxis.finished && !this.xAxis.update() && !this.xAxis.advance()) {
                        this.xAxis.finishScroll();
                    }

                    if (!this.yAxis.finished && !this.yAxis.update() && !this.yAxis.advance()) {
                        this.yAxis.finishScroll();
                        if (this.stateListener != null) {
                            this.stateListener.onScrollFinished();
                        }
                    }
                    break;
            }

            return true;
        }
    }

    /**
     * dx and dy are offsets, so each end position is its start plus its offset.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.mode = 0;
        this.xAxis.startScroll(startX, dx, duration);
        this.yAxis.startScroll(startY, dy, duration);

        ProxyLog.verbose("OverScroller", "dy---> " + dy + "  dx---> " + dx);
        if (this.stateListener != null) {
            this.stateListener.onScrollStarted();
        }

    }

    /**
     * Returns true if either axis lies outside its range and must ease back; an axis inside its
     * range stays finished where it is.
     */
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        this.mode = 1;
        boolean spingbackX = this.xAxis.springBack(startX, minX, maxX);
        boolean spingbackY = this.yAxis.springBack(startY, minY, maxY);
        return spingbackX || spingbackY;
    }

    /**
     * Example: a running fling at 800 on x and 0 on y, plus a new fling of 1200 and 0, gives 2000
     * on x, because the signs match on both axes. Different signs start from the new velocity
     * alone.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        if (this.coupleAxes && !this.isFinished()) {
            float currVelX = this.xAxis.currentVelocity;
            float currVelY = this.yAxis.currentVelocity;
            if (Math.signum((float) velocityX) == Math.signum(currVelX) && Math.signum((float) velocityY) == Math.signum(currVelY)) {
                velocityX = (int) ((float) velocityX + currVelX);
                velocityY = (int) ((float) velocityY + currVelY);
            }
        }

        this.mode = 1;
        this.xAxis.startFling(startX, velocityX, minX, maxX, overX);
        this.yAxis.startFling(startY, velocityY, minY, maxY, overY);
    }

    /**
     * Snaps both axes to their end positions and notifies the listener, even if the motion had
     * already finished.
     */
    public void finish() {
        this.xAxis.finishScroll();
        this.yAxis.finishScroll();
        if (this.stateListener != null) {
            this.stateListener.onScrollFinished();
        }
    }

    /**
     * Motion along one axis. Mode 0 follows the spline tables over splineDuration, mode 1 eases
     * cubically from start to finalPos, and mode 2 moves under constant acceleration from
     * velocity. advance chains these: a fling cut at a bound goes on in mode 2 past it, then eases
     * back to the bound in mode 1.
     */
    static class ScrollAxis {
        private int start;
        private int current;
        private int finalPos;
        /**
         * The current speed per second, set when a fling starts and refreshed by update.
         */
        private float currentVelocity;
        private float friction = ViewConfiguration.getScrollFriction();
        private long startTime;
        private int duration;
        private int mode = 0;
        /**
         * Per second squared; getEdgeGravity supplies magnitude 2000 against the motion.
         */
        private float acceleration;
        private int velocity;
        private boolean finished = true;
        private int splineDuration;
        private float physicalCoef;
        private int splineDistance;
        /**
         * First holds the overscroll allowance passed to startFling, which caps a later mode 2
         * run, then the length of that run or of a mode 1 ease.
         */
        private int distance;
        private static float decelRatio;
        private static final float[] splinePositions;
        private static final float[] splineVelocities;

        ScrollAxis(Context context) {
            // density * 160 is the screen's dots per inch, so physicalCoef, and with it every
            // spline distance and duration, depends on the display.
            float ppi = context.getResources().getDisplayMetrics().density * 160.0F;
            this.physicalCoef = 386.0878F * ppi * 0.84F;
        }

        void applyFraction(float fraction) {
            // Example: start 100, finalPos 300, fraction 0.25 gives current 150.
            this.current = this.start + Math.round(fraction * (float) (this.finalPos - this.start));
        }

        /**
         * Used when a fling is cut at a bound. ratio is the share of the spline distance that is
         * kept, and duration is multiplied by the matching splineVelocities value, interpolated
         * linearly between entries. A ratio of 1 or more leaves duration as it is.
         */
        private void scaleDurationByRatio(int start, int end, int newEnd) {
            float ratio = Math.abs((float) (newEnd - start) / (float) (end - start));
            int posIndex = (int) (100.0F * ratio);
            if (posIndex < 100) {
                float x = (float) posIndex / 100.0F;
                int index = posIndex + 1;
                float x2 = (float) index / 100.0F;
                float yScale = splineVelocities[posIndex];
                float velocity = yScale + (ratio - x) / (x2 - x) * (splineVelocities[index] - yScale);
                this.duration = (int) ((float) this.duration * velocity);
            }

        }

        void startScroll(int start, int distance, int duration) {
            this.finished = false;
            this.start = start;
            this.current = start;
            // Only timed mode reads these fields; velocity and acceleration are cleared.
            this.finalPos = start + distance;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = duration;
            this.acceleration = 0.0F;
            this.velocity = 0;
        }

        void finishScroll() {
            this.current = this.finalPos;
            this.finished = true;
        }

        /**
         * Starts finished at value with zero duration. Only a value strictly outside [min, max]
         * starts a mode 1 ease to the nearer bound, so value == max returns false.
         */
        boolean springBack(int value, int min, int max) {
            this.finished = true;
            this.start = value;
            this.current = value;
            this.finalPos = value;
            this.velocity = 0;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.duration = 0;
            if (value < min) {
                this.startDecelerating(start, min, 0);
            } else if (value > max) {
                this.startDecelerating(start, max, 0);
            }

            return !this.finished;
        }

        /**
         * Example: current 120, finalPos 100. delta is 20, acceleration is -2000, and the stored
         * velocity is -20 (mode 1 uses only its sign). distance is 20 and duration is 1000 *
         * sqrt(-40 / -2000), about 141 ms.
         */
        private void startDecelerating(int start, int finalPos, int velocity) {
            this.finished = false;
            this.mode = 1;
            this.current = start;
            this.start = this.current;
            this.finalPos = finalPos;
            int delta = this.current - this.finalPos;
            this.acceleration = getEdgeGravity(delta);
            this.velocity = -delta;
            this.distance = Math.abs(delta);
            this.duration = (int) (1000.0D * Math.sqrt(-2.0D * delta / this.acceleration));
        }

        /**
         * Inside [min, max], velocity gives a spline distance and duration, cut at a bound with a
         * shorter duration. Outside, startAfterEdge decides. Zero velocity gives zero distance and
         * duration.
         */
        void startFling(int start, int velocity, int min, int max, int over) {
            this.distance = over;
            this.finished = false;
            this.velocity = velocity;
            this.currentVelocity = (float) velocity;
            this.splineDuration = 0;
            this.duration = 0;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.start = start;
            this.current = start;
            if (start <= max && start >= min) {
                this.mode = 0;
                double totalDistance = 0.0D;
                if (velocity != 0) {
                    this.duration = this.splineDuration = this.getSplineFlingDuration(velocity);
                    totalDistance = this.getSplineFlingDistance(velocity);
                }

                // The spline distance is positive, and this takes its sign from the velocity.
                this.splineDistance = (int) (totalDistance * (double) Math.signum(this.currentVelocity));
                this.finalPos = this.start + this.splineDistance;
                if (this.finalPos < min) {
                    this.scaleDurationByRatio(this.start, this.finalPos, min);
                    this.finalPos = min;
                }

                if (this.finalPos > max) {
                    this.scaleDurationByRatio(this.start, this.finalPos, max);
                    this.finalPos = max;
                }
            } else {
                this.startAfterEdge(start, min, max, velocity);
            }

        }

        /**
         * The natural log of 0.35 * |v| / (friction * physicalCoef). Both spline formulas below
         * are exponentials of it, so they need a non-zero velocity.
         */
        private double splineDeceleration(int velocity) {
            return Math.log((0.35F * Math.abs((float) velocity) / (this.friction * this.physicalCoef)));
        }

        /**
         * Always positive; startFling applies the sign.
         */
        private double getSplineFlingDistance(int velocity) {
            double l = this.splineDeceleration(velocity);
            double decelMinusOne = (double) decelRatio - 1.0D;
            return this.friction * this.physicalCoef * Math.exp((double) decelRatio / decelMinusOne * l);
        }

        /**
         * In milliseconds, the unit update compares elapsed time against.
         */
        private int getSplineFlingDuration(int velocity) {
            double l = this.splineDeceleration(velocity);
            double decelMinusOne = (double) decelRatio - 1.0D;
            return (int) (1000.0D * Math.exp(l / decelMinusOne));
        }

        /**
         * Recasts a run toward an edge as a mode 2 run that starts at the edge. timeToEdge is when
         * the velocity would reach zero. timeBackToStart is the time between the edge and that
         * peak. Moving startTime back by their difference in ms places the current moment part-way
         * through the new run.
         */
        private void setupEdgeBounce(int start, int end, int velocity) {
            float timeToEdge = (float) (-velocity) / this.acceleration;
            float timeBackToStart = (float) Math.sqrt(2.0D * ((float) velocity * (float) velocity / 2.0F / Math.abs(this.acceleration) + (float) Math.abs(end - start)) / Math.abs(this.acceleration));
            this.startTime -= (long) ((int) (1000.0F * (timeBackToStart - timeToEdge)));
            this.start = end;
            this.current = end;
            this.velocity = (int) (-this.acceleration * timeBackToStart);
        }

        private void startEdgeBounce(int start, int end, int velocity) {
            // Gravity opposes the velocity. With zero velocity it points from start back toward
            // end.
            this.acceleration = getEdgeGravity(velocity != 0 ? velocity : start - end);
            this.setupEdgeBounce(start, end, velocity);
            this.clampToDistance();
        }

        /**
         * Expects start outside [min, max]; a start exactly on a bound also passes. Moving further
         * out bounces in mode 2. Moving back in either flings on with the range widened to include
         * start, when the spline distance beats the distance to the edge (for example start 550,
         * max 500, velocity -3000 beyond 50), or else eases to the edge.
         */
        private void startAfterEdge(int start, int min, int max, int velocity) {
            if (start > min && start < max) {
                ProxyLog.error("OverScroller", "startAfterEdge called from a valid position");
                this.finished = true;
            } else {
                boolean positive = start > max;
                int edge = positive ? max : min;
                int totalDistance = start - edge;
                boolean keepIncreasing = totalDistance * velocity >= 0;
                if (keepIncreasing) {
                    this.startEdgeBounce(start, edge, velocity);
                } else {
                    double flingDistance = this.getSplineFlingDistance(velocity);
                    if (flingDistance > (double) Math.abs(totalDistance)) {
                        this.startFling(start, velocity, positive ? min : start, positive ? start : max, this.distance);
                    } else {
                        this.startDecelerating(start, edge, velocity);
                    }

                }
            }
        }

        /**
         * The natural stop is v² / (2|a|). If that exceeds the allowed distance, acceleration is
         * raised to stop exactly there. Example: v 1000 and a -2000 give 250; with distance 100, a
         * becomes -5000, and duration, the time to zero speed, is 200 ms.
         */
        private void clampToDistance() {
            float velSquared = (float) this.velocity * (float) this.velocity;
            float distance = velSquared / (Math.abs(this.acceleration) * 2.0F);
            float sign = Math.signum((float) this.velocity);
            if (distance > (float) this.distance) {
                this.acceleration = -sign * velSquared / (2.0F * (float) this.distance);
                distance = (float) this.distance;
            }

            this.distance = (int) distance;
            this.mode = 2;
            this.finalPos = this.start + (int) (this.velocity > 0 ? distance : -distance);
            this.duration = -(int) (1000.0F * (float) this.velocity / this.acceleration);
        }

        /**
         * Returns false when no phase follows, since mode 1 is the last one. A mode 0 fling
         * shortened by a bound goes on in mode 2 at its last velocity. A mode 2 run is followed by
         * an ease from its stop back to its start. startTime moves on by the ended phase's
         * duration, so the timing stays continuous.
         */
        boolean advance() {
            switch (this.mode) {
                case 0:
                    if (this.duration < this.splineDuration) {
                        this.current = this.start = this.finalPos;
                        this.velocity = (int) this.currentVelocity;
                        this.acceleration = getEdgeGravity(this.velocity);
                        this.startTime += (long) this.duration;
                        this.clampToDistance();
                        break;
                    } else {
                        return false;
                    }
                case 1:
                    return false;
                case 2:
                    this.startTime += (long) this.duration;
                    this.startDecelerating(this.finalPos, this.start, 0);
                    break;
                default:
                    break;
            }

            this.update();
            return true;
        }

        /**
         * Once the phase's duration has passed, returns false and leaves current unchanged. At
         * zero elapsed time, returns true only if the phase has time to run.
         */
        boolean update() {
            long time = AnimationUtils.currentAnimationTimeMillis();
            long currentTime = time - this.startTime;
            if (currentTime == 0L) {
                return this.duration > 0;
            } else if (currentTime > (long) this.duration) {
                return false;
            } else {
                double distance = 0.0D;
                float t2;
                float t3;
                switch (this.mode) {
                    case 0:
                        // Example: splineDuration 1000 and 255 ms elapsed give t 0.255 and index
                        // 25. Position is splinePositions[25] + 0.005 times the slope to entry 26,
                        // scaled by splineDistance.
                        float t = (float) currentTime / (float) this.splineDuration;
                        int index = (int) (100.0F * t);
                        float distanceCoef = 1.0F;
                        float velocityCoef = 0.0F;
                        if (index < 100) {
                            float tInf = (float) index / 100.0F;
                            t3 = (float) (index + 1) / 100.0F;
                            t2 = splinePositions[index];
                            float d2 = splinePositions[index + 1];
                            velocityCoef = (d2 - t2) / (t3 - tInf);
                            distanceCoef = t2 + (t - tInf) * velocityCoef;
                        }

                        distance = distanceCoef * (float) this.splineDistance;
                        this.currentVelocity = velocityCoef * (float) this.splineDistance / (float) this.splineDuration * 1000.0F;
                        break;
                    case 1:
                        // 3t² - 2t³ goes from 0 to 1 and is 0.5 at half time.
                        t3 = (float) currentTime / (float) this.duration;
                        t2 = t3 * t3;
                        float sign = Math.signum((float) this.velocity);
                        distance = sign * (float) this.distance * (3.0F * t2 - 2.0F * t3 * t2);
                        this.currentVelocity = sign * (float) this.distance * 6.0F * (-t3 + t2);
                        break;
                    case 2:
                        // Seconds here. Example: v 1000, a -5000, at 0.1 s moves 75.
                        t3 = (float) currentTime / 1000.0F;
                        this.currentVelocity = (float) this.velocity + this.acceleration * t3;
                        distance = (float) this.velocity * t3 + this.acceleration * t3 * t3 / 2.0F;
                        break;
                    default:
                        break;
                }

                this.current = this.start + (int) Math.round(distance);
                return true;
            }
        }

        private static float getEdgeGravity(int velocity) {
            // Zero counts as non-positive and gets +2000.
            return velocity > 0 ? -2000.0F : 2000.0F;
        }

        static {
            // Both tables come from bisection on one parameter coef of two cubic curves.
            // splinePositions[i] is the second curve's value where the first equals i/100, which
            // update reads as time fraction to distance fraction. splineVelocities[i] is the
            // inverse: the first curve's value where the second equals i/100. x_min and y_min
            // carry over between entries as the targets rise. Each search stops within 1e-5, and
            // entry 100 is fixed at 1.
            decelRatio = (float) (Math.log(0.78D) / Math.log(0.9D));
            splinePositions = new float[101];
            splineVelocities = new float[101];
            float x_min = 0.0F;
            float y_min = 0.0F;

            float coef;
            for (int i = 0; i < 100; ++i) {
                float alpha = (float) i / 100.0F;
                float x_max = 1.0F;

                do {
                    coef = x_min + (x_max - x_min) / 2.0F;
                    float x = 3.0F * coef * (1.0F - coef);
                    float tx = coef * coef * coef + x * ((1.0F - coef) * 0.175F + coef * 0.35000002F);
                    if ((double) Math.abs(tx - alpha) < 1.0E-5D) {
                        splinePositions[i] = coef * coef * coef + x * ((1.0F - coef) * 0.5F + coef);
                        float y_max = 1.0F;

                        do {
                            coef = y_min + (y_max - y_min) / 2.0F;
                            float dx = 3.0F * coef * (1.0F - coef);
                            float dy = coef * coef * coef + dx * ((1.0F - coef) * 0.5F + coef);
                            if ((double) Math.abs(dy - alpha) < 1.0E-5D) {
                                splineVelocities[i] = coef * coef * coef + dx * ((1.0F - coef) * 0.175F + coef * 0.35000002F);
                                break;
                            }

                            if (dy > alpha) {
                                y_max = coef;
                            } else {
                                y_min = coef;
                            }
                        } while (true);

                        break;
                    }

                    if (tx > alpha) {
                        x_max = coef;
                    } else {
                        x_min = coef;
                    }
                } while (true);
            }

            splineVelocities[100] = coef = splinePositions[100] = 1.0F;
        }
    }

    /**
     * Rises by x - (1 - e^-x) on 8t below 1, then approaches 1 exponentially. v1 equals the lower
     * branch at x = 1, so the two branches meet.
     */
    static class ViscousInterpolator implements Interpolator {
        private static final float viscousScale;
        private static final float viscousOffset;

        ViscousInterpolator() {
        }

        private static float viscousFluid(float x) {
            x *= 8.0F;
            if (x < 1.0F) {
                x -= 1.0F - (float) Math.exp(-x);
            } else {
                float v1 = 0.36787945F;
                x = v1 + (1.0F - v1) * (1.0F - (float) Math.exp(1.0F - x));
            }
            return x;
        }

        public float getInterpolation(float t) {
            t = viscousScale * viscousFluid(t);
            if (t > 0.0F) {
                return t + viscousOffset;
            }
            return t;
        }

        static {
            // Scaling by 1 / viscousFluid(1) makes getInterpolation(1) return 1 up to rounding,
            // and leaves viscousOffset at or near 0.
            viscousScale = 1.0F / viscousFluid(1.0F);
            viscousOffset = 1.0F - viscousScale * viscousFluid(1.0F);
        }
    }
}
