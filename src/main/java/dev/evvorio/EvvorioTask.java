package dev.evvorio;

/** A task that the scheduler runs when due. */
public class EvvorioTask {

    public enum RepeatMode { FIXED_RATE, FIXED_DELAY }

    public enum State { SCHEDULED, RUNNING, FINISHED }
}
