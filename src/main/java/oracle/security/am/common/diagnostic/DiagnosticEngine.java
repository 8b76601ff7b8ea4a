package oracle.security.am.common.diagnostic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * Counts events and times phases in memory, keyed by the collectors' toString(), and logs each
 * at FINER. A start returns the current time as its token, and an end or abort measures from the
 * token it is given, so starts and ends need not pair by collector. Null collectors are ignored,
 * and a token of 0 (a phase never started) counts the end or abort without a time.
 */
public class DiagnosticEngine {
    private static final Logger LOGGER = OAMLogger.getLogger(Component.UIDP);

    private final Map<String, AtomicLong> events = new ConcurrentHashMap<String, AtomicLong>();
    private final Map<String, Phase> phases = new ConcurrentHashMap<String, Phase>();

    private static class Phase {
        long ended;
        long aborted;
        long totalNanos;
        long maxNanos;

        @Override
        public synchronized String toString() {
            return "{ended=" + ended + ", aborted=" + aborted + ", totalMs=" + totalNanos / 1000000
                + ", maxMs=" + maxNanos / 1000000 + "}";
        }
    }

    public void ocurredEvent(EventCollectorID collector) {
        if (collector == null) {
            return;
        }
        long count = events.computeIfAbsent(collector.toString(), k -> new AtomicLong()).incrementAndGet();
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("Event " + collector + " count " + count);
        }
    }

    public long startEvent(PhaseEventCollectorID collector) {
        return System.nanoTime();
    }

    public void endEvent(PhaseEventCollectorID collector, long start) {
        record(collector, start, false);
    }

    public void abortEvent(PhaseEventCollectorID collector, long start) {
        record(collector, start, true);
    }

    private void record(PhaseEventCollectorID collector, long start, boolean aborted) {
        if (collector == null) {
            return;
        }
        long elapsed = (start == 0) ? 0 : Math.max(0, System.nanoTime() - start);
        Phase phase = phases.computeIfAbsent(collector.toString(), k -> new Phase());
        synchronized (phase) {
            if (aborted) {
                phase.aborted++;
            } else {
                phase.ended++;
            }
            phase.totalNanos += elapsed;
            phase.maxNanos = Math.max(phase.maxNanos, elapsed);
        }
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("Phase " + collector + (aborted ? " aborted" : " ended") + " after "
                         + elapsed / 1000 + " us " + phase);
        }
    }

    @Override
    public String toString() {
        return "DiagnosticEngine[events=" + events + ", phases=" + phases + "]";
    }
}
