package schedule

import com.albelix.mfClass.model.MFScheduleItem

/** The session list answer: the scheduled items, in the order the server sent them. */
class ScheduleResponse(
    @JvmField var items: MutableList<MFScheduleItem> = ArrayList(),
)
