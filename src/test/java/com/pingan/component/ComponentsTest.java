/*
 * Components.find returns instances of the implementation classes for the course, life and
 * practice interfaces. When no implementation is found, as for MainComponent, it returns the
 * MainComponent.EMPTY object.
 */
package com.pingan.component;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pingan.component.impl.CourseComponentImpl;
import com.pingan.component.impl.LifeComponentImpl;
import com.pingan.component.impl.PracticeComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void registryLoadsTheImplementationsByClassName() {
        assertTrue(Components.find(CourseComponent.class) instanceof CourseComponentImpl);
        assertTrue(Components.find(LifeComponent.class) instanceof LifeComponentImpl);
        assertTrue(Components.find(PracticeComponent.class) instanceof PracticeComponentImpl);
    }

    @Test
    public void aMissingImplementationLeavesTheEmptyOne() {
        // assertSame checks identity, so find must return that very EMPTY instance, not an equal
        // copy.
        assertSame(MainComponent.EMPTY, Components.find(MainComponent.class));
    }
}
