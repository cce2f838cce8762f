/*
 * Checks that ScheduledTaskEntity survives a Hibernate round trip: each test persists two tasks,
 * clears the context, then reads them back by id or by the named time query.
 */
package dev.evvorio.repositories.jpa;

import static org.junit.Assert.assertEquals;

import dev.evvorio.EvvorioTask.RepeatMode;
import dev.evvorio.EvvorioTask.State;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScheduledTaskEntityTest {

    private static final LocalDateTime NOW = LocalDateTime.of(2026, 1, 2, 3, 4);

    /**
     * JUnit 4 creates a new instance per test, so each test gets its own factory and entity
     * manager.
     */
    private final SessionFactory factory = new Configuration().addAnnotatedClass(ScheduledTaskEntity.class).buildSessionFactory();
    private final EntityManager em = factory.createEntityManager();

    /**
     * The second task's null interval and mode check that nulls load back as null.
     */
    private final List<ScheduledTaskEntity> tasks = List.of(
            new ScheduledTaskEntity("due", NOW, new byte[] {1, 2}, Duration.ofMinutes(5), RepeatMode.FIXED_DELAY, State.RUNNING),
            new ScheduledTaskEntity("late", NOW.plusSeconds(1), new byte[] {3}, null, null, State.SCHEDULED));

    @Before
    public void store() {
        em.getTransaction().begin();
        tasks.forEach(em::persist);
        em.getTransaction().commit();
        // Clearing makes find load from the database instead of returning the persisted instances.
        em.clear();
    }

    @After
    public void close() {
        em.close();
        factory.close();
    }

    private static List<?> fields(ScheduledTaskEntity task) {
        // ByteBuffer equality compares contents, while arrays compare by identity.
        return Arrays.asList(task.getTime(), ByteBuffer.wrap(task.getSerializedTask()), task.getRepeatAfter(),
                task.getRepeatMode(), task.getState());
    }

    @Test
    public void loadsEveryFieldAsStored() {
        for (var stored : tasks) {
            assertEquals(fields(stored), fields(em.find(ScheduledTaskEntity.class, stored.getId())));
        }
    }

    @Test
    public void findByTimeIsInclusive() {
        // "due" equals the parameter and "late" is one second after it, so getting only "due"
        // shows the bound is inclusive.
        assertEquals(List.of("due"), em.createNamedQuery("ScheduledTaskEntity.findByTime", ScheduledTaskEntity.class)
                .setParameter("time", NOW).getResultStream().map(ScheduledTaskEntity::getId).toList());
    }
}
