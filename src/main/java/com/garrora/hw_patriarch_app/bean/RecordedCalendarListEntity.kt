/*
 * Course data that the record player walks by index; all-default parameters also give it a no-arg
 * constructor.
 */
package com.garrora.hw_patriarch_app.bean

/** A recorded course: its title and its videos in order. */
class RecordedCalendarListEntity(val title: String = "", val resourceList: List<Resource> = emptyList()) {
    class Resource(val title: String = "", val videoUrl: String = "")
}
