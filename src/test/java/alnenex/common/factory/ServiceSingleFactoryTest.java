/*
 * getInstance keeps one instance per class and gives null for a class it cannot instantiate.
 */
package alnenex.common.factory;

import static org.junit.jupiter.api.Assertions.*;

import alnenex.common.utils.MimeUtils;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class ServiceSingleFactoryTest {

    @Test
    void sameInstanceWhileHeldAndOnePerClass() {
        // Kept in a local while compared, since the same instance is only expected while a
        // reference is held.
        StringBuilder held = ServiceSingleFactory.getInstance(StringBuilder.class);
        assertSame(held, ServiceSingleFactory.getInstance(StringBuilder.class));
        assertInstanceOf(ArrayList.class, ServiceSingleFactory.getInstance(ArrayList.class));
    }

    @Test
    void classThatCannotBeMadeGivesNull() {
        assertNull(ServiceSingleFactory.getInstance(Runnable.class));
        assertNull(ServiceSingleFactory.getInstance(MimeUtils.class));
    }
}
