// Parts of src/main/java/app/clicks/MultiComparator.kt left out of the build: Compose ui.node, okio and RecyclerView internals and library entry types with no public API (kinds 5, 6, 16, 19, 20, 27, 28). Kept verbatim; not compiled.

// imports of the moved kinds
import androidx.compose.ui.node.q1_2
import okio.internal.t_2
import ordering.OrderedEntry
import positioning.PositionedEntry
import priorities.PriorityEntry
import ranking.WeightedEntry
import recycling.RecyclerViewTask

// compare(), kind 5 (Compose ui.node internals: node depth order, q1_2)
        5 -> {
            val firstPrecedence = left as q1_2
            val secondPrecedence = right as q1_2
            // Ties on v fall back to hashCode, so equal v values still get an order. Equal hash
            // codes still give 0.
            firstPrecedence.v.compareTo(secondPrecedence.v).takeIf { it != 0 }
                ?: firstPrecedence.hashCode().compareTo(secondPrecedence.hashCode())
        }

// compare(), kind 6 (library entry ordered by weight)
        6 -> (left as WeightedEntry).weight - (right as WeightedEntry).weight

// compare(), kind 16 (library entry ordered by order)
        16 -> {
            val first = left as OrderedEntry
            val second = right as OrderedEntry
            first.order - second.order
        }

// compare(), kind 19 (library entry ordered by position)
        19 -> {
            val first = left as PositionedEntry
            val second = right as PositionedEntry
            first.position - second.position
        }

// compare(), kind 20 (library entry ordered by priority)
        20 -> {
            val first = left as PriorityEntry
            val second = right as PriorityEntry
            first.priority.compareTo(second.priority)
        }

// compare(), kind 27 (okio internal ZipEntry, by canonicalPath)
        27 -> compareValues((left as t_2).canonicalPath, (right as t_2).canonicalPath)

// compare(), kind 28 (RecyclerView GapWorker task ordering)
        28 -> {
            val thisToolbar = left as RecyclerViewTask
            val otherToolbar = right as RecyclerViewTask
            when {
                (thisToolbar.recyclerView == null) != (otherToolbar.recyclerView == null) -> {
                    if (thisToolbar.recyclerView == null) 1 else -1
                }

                thisToolbar.flag != otherToolbar.flag -> if (!thisToolbar.flag) 1 else -1
                (otherToolbar.primaryOrder - thisToolbar.primaryOrder).takeIf { it != 0 } != null -> otherToolbar.primaryOrder - thisToolbar.primaryOrder
                (thisToolbar.secondaryOrder - otherToolbar.secondaryOrder).takeIf { it != 0 } != null -> thisToolbar.secondaryOrder - otherToolbar.secondaryOrder
                else -> 0
            }
        }
