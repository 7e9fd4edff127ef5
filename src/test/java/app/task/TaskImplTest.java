/*
 * Tests TaskImpl's one-shot completion. JUnit makes a new instance for each test, so each test
 * starts with a fresh task, an empty heard list and a listener that appends the completed task to
 * it. The tests cover listeners queued before completion and added after it, the first completion
 * winning over later try and set calls, and refusal of a null exception.
 */
package app.task;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TaskImplTest {
    private final TaskImpl<String> task = new TaskImpl<String>();
    private final List<Task<String>> heard = new ArrayList<Task<String>>();
    private final OnCompleteListener<String> listener = completed -> heard.add(completed);

    private static void assertThrows(Class<? extends RuntimeException> type, String message, Runnable... calls) {
        for (Runnable call : calls) {
            try {
                call.run();
                // fail() throws AssertionError, which the RuntimeException catch does not take, so
                // a call that returns normally fails the test.
                fail();
            } catch (RuntimeException expected) {
                // Compares exact classes, so a subclass of the expected type fails.
                assertEquals(type, expected.getClass());
                assertEquals(message, expected.getMessage());
            }
        }
    }

    @Test
    public void completionTellsEachQueuedListenerOnceAndLateOnesAtOnce() {
        task.addOnCompleteListener(listener);
        // The same listener added twice is kept twice and told twice.
        task.addOnCompleteListener(listener);
        assertTrue(heard.isEmpty());
        task.setResult("done");
        assertEquals(Arrays.asList(task, task), heard);
        assertEquals("done", heard.get(0).getResult());
        task.addOnCompleteListener(listener);
        assertEquals(3, heard.size());
    }

    @Test
    public void aTaskCompletesOnce() {
        task.addOnCompleteListener(listener);
        Exception failure = new Exception("failed");
        assertTrue(task.trySetException(failure));
        assertFalse(task.trySetResult("late"));
        assertFalse(task.trySetException(new Exception("late")));
        assertThrows(IllegalStateException.class, "Task is already complete",
                () -> task.setResult("again"), () -> task.setException(new Exception("again")));
        assertEquals(1, heard.size());
        assertSame(failure, heard.get(0).getException());
        assertNull(heard.get(0).getResult());
    }

    @Test
    public void aNullExceptionIsRefused() {
        assertThrows(NullPointerException.class, "Exception must not be null",
                () -> task.setException(null), () -> task.trySetException(null));
        assertTrue(task.trySetResult("still open"));
    }
}
