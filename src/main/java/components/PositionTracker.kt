package components

/** Tracks a position; -1 means none (DispatchRunnable's last branch clears it). */
interface PositionTracker {
    var position: Int
}
