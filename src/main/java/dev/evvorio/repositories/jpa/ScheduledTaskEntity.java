/*
 * JPA entity for one scheduled-task row in table evvorio_tasks, holding the due time, the task as
 * bytes, and its repeat settings and state. Values are set only through the public constructor and
 * read back through getters, since there are no setters; the named query fetches rows by due time.
 */
package dev.evvorio.repositories.jpa;

import dev.evvorio.EvvorioTask;

import java.time.Duration;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity @Table(name = "evvorio_tasks")
@NamedQueries({
        // Uses <= so a task whose time equals :time is returned too.
        @NamedQuery(name = "ScheduledTaskEntity.findByTime", query = "select t from ScheduledTaskEntity t where t.time <= :time")
})
public class ScheduledTaskEntity {

    @Id
    private String id;

    private LocalDateTime time;

    // Stored in column "task"; the getter returns this same array, not a copy.
    @Column(name = "task")
    private byte[] serializedTask;

    private Duration repeatAfter;
    private EvvorioTask.RepeatMode repeatMode;
    private EvvorioTask.State state;

    public String getId() {
        return id;
    }

    public LocalDateTime getTime() {
        return time;
    }

    public byte[] getSerializedTask() {
        return serializedTask;
    }

    public Duration getRepeatAfter() {
        return repeatAfter;
    }

    public EvvorioTask.RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public EvvorioTask.State getState() {
        return state;
    }

    // Stores each argument as given, with no null or range checks.
    public ScheduledTaskEntity(
            String id, LocalDateTime time, byte[] serializedTask,
            Duration repeatAfter, EvvorioTask.RepeatMode repeatMode,
            EvvorioTask.State state
    ) {
        this.id = id;
        this.time = time;
        this.serializedTask = serializedTask;
        this.repeatAfter = repeatAfter;
        this.repeatMode = repeatMode;
        this.state = state;
    }

    // Required by JPA
    protected ScheduledTaskEntity() { }
}
