// Stand-in for Bukkit's PersistentDataType: how a complex value is stored as a primitive one; the
// primitive types store themselves.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    /**
     * Only these primitive types exist here; Bukkit also defines array and tag-container types.
     */
    PersistentDataType<Byte, Byte> BYTE = new PrimitivePersistentDataType<>(Byte.class);
    PersistentDataType<Short, Short> SHORT = new PrimitivePersistentDataType<>(Short.class);
    PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
    PersistentDataType<Long, Long> LONG = new PrimitivePersistentDataType<>(Long.class);
    PersistentDataType<Float, Float> FLOAT = new PrimitivePersistentDataType<>(Float.class);
    PersistentDataType<Double, Double> DOUBLE = new PrimitivePersistentDataType<>(Double.class);
    PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);

    Class<T> getPrimitiveType();
    Class<Z> getComplexType();
    T toPrimitive(Z complex, PersistentDataAdapterContext context);
    Z fromPrimitive(T primitive, PersistentDataAdapterContext context);

    class PrimitivePersistentDataType<T> implements PersistentDataType<T, T> {
        private final Class<T> primitiveType;

        PrimitivePersistentDataType(Class<T> primitiveType) {
            this.primitiveType = primitiveType;
        }

        @Override public Class<T> getPrimitiveType() { return primitiveType; }
        @Override public Class<T> getComplexType() { return primitiveType; }
        @Override public T toPrimitive(T complex, PersistentDataAdapterContext context) { return complex; }
        @Override public T fromPrimitive(T primitive, PersistentDataAdapterContext context) { return primitive; }
    }
}
