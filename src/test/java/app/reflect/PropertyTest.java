/*
 * Tests Property, which reads and writes a named value through a field or accessor method and
 * resolves its declared type against an owner type, and IdentityCache, which keys entries by
 * object identity. Box declares the type variable T; ListBox binds it to List<String> by
 * extending, and INT_BOX binds it to Integer as a hand-built parameterized type, so resolution can
 * be checked both ways.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

public class PropertyTest {

    static class Box<T> {
        private T value;
        private List<T> items;

        private T getValue() {
            return value;
        }

        private void setValue(T value) {
            this.value = value;
        }
    }

    static class ListBox extends Box<List<String>> {
    }

    /**
     * Box parameterized with Integer, built by hand since no class declares that type.
     */
    private static final Type INT_BOX = new ParameterizedTypeImpl(new Type[]{Integer.class}, null, Box.class);

    @Test
    public void typeVariableResolvesAgainstOwner() throws Exception {
        Field value = Box.class.getDeclaredField("value");
        // value is declared as T in Box but resolved against ListBox, which binds T to
        // List<String>: getType gives the raw List, getGenericType keeps String as its argument.
        Property fromSuper = new Property("value", null, value, ListBox.class, ListBox.class);
        assertEquals(List.class, fromSuper.getType());
        assertEquals(String.class, ((java.lang.reflect.ParameterizedType) fromSuper.getGenericType()).getActualTypeArguments()[0]);

        assertEquals(Integer.class, new Property("value", null, value, Box.class, INT_BOX).getType());
        // A getter resolves through its return type just as a field resolves through its declared
        // type.
        Property getter = new Property("value", Box.class.getDeclaredMethod("getValue"), null, Box.class, INT_BOX);
        assertEquals(Integer.class, getter.getType());
        // T nested inside List<T> is replaced too, so items resolves to List<Integer> with raw
        // type List.
        Property items = new Property("items", null, Box.class.getDeclaredField("items"), Box.class, INT_BOX);
        assertEquals(List.class, items.getType());
        assertEquals(Integer.class, ((java.lang.reflect.ParameterizedType) items.getGenericType()).getActualTypeArguments()[0]);
    }

    @Test
    public void getAndSetThroughFieldAndMethod() throws Exception {
        Box<String> box = new Box<>();
        // Zeros fill the owner-type arguments, as getting and setting need no type resolution.
        Property field = new Property("value", null, Box.class.getDeclaredField("value"), 0, 0);
        field.setValue(box, "a");
        assertEquals("a", box.value);
        // The setter is looked up with Object because T erases to Object.
        Method setter = Box.class.getDeclaredMethod("setValue", Object.class);
        new Property("value", setter, null, 0, 0).setValue(box, "b");
        // A value written through the setter is read back through the field, so both routes reach
        // the same slot.
        assertEquals("b", field.getValue(box));
        assertEquals("b", new Property("value", Box.class.getDeclaredMethod("getValue"), null, 0, 0).getValue(box));
    }

    @Test
    public void identityCacheKeysByIdentity() {
        IdentityCache cache = new IdentityCache();
        // Two equal but distinct strings, so any equals-based key would make them collide.
        String a = new String("k");
        String b = new String("k");
        // put returns true only when that very object already had an entry; b, though equal to a,
        // gets its own first entry.
        assertFalse(cache.put(a, 1));
        assertFalse(cache.put(b, 2));
        assertTrue(cache.put(a, 3));
        assertEquals(3, cache.get(a));
        // b keeps 2 even after a was overwritten with 3, proving the entries are separate.
        assertEquals(2, cache.get(b));
    }
}
