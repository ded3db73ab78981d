/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api;

import standin.Host;

/**
 * Runs its task on the host's clock: first after delay + interval seconds, then every interval; once for 0 or 1
 * repetitions, n times for n, until kill() for -1.
 */
public class Timer {

	private final float interval, delay;
	private final int repetitions;
	private final Runnable task;
	private double started, due;
	private int runs;
	private boolean active;

	public Timer(float interval, float delay, int repetitions, Runnable task) {
		this.interval = interval;
		this.delay = delay;
		this.repetitions = repetitions;
		this.task = task;
	}

	public void start() {
		started = Host.current().clock();
		due = started + delay + interval;
		runs = 0;
		active = true;
		Host.current().schedule(this);
	}

	public void kill() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	/** Seconds since start. */
	public float getTick() {
		return (float) (Host.current().clock() - started);
	}

	/** When the task runs next. */
	public double due() {
		return due;
	}

	/** Called by the host when the timer is due. */
	public void run() {
		runs++;
		due += interval;
		if (repetitions >= 0 && runs >= Math.max(1, repetitions)) {
			active = false;
		}
		task.run();
	}
}
