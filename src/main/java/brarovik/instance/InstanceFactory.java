/*
 * Decides how to create an empty instance for a Gson TypeToken. getCreator tries, in order, an
 * InstanceCreator registered for the full generic type, one registered for the raw class, a
 * declared no-argument constructor, a default Collection or Map implementation chosen by
 * interface, and finally direct allocation through UnsafeAllocator. The lookups happen once in
 * getCreator, so the returned ObjectConstructor can build any number of objects, a new one per
 * construct call.
 */
package brarovik.instance;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

import brarovik.reflect.AccessOverride;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonIOException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.reflect.TypeToken;

import util.codec.text.state.CipherContext2;
import util.codec.text.state.XorContext;

public final class InstanceFactory {
    /**
     * Fetched once per factory and used only to open no-argument constructors.
     */
    public final AccessOverride accessor = AccessOverride.getInstance();
    /**
     * Keyed by both generic Types and raw Classes, since getCreator looks up each. The caller's
     * map is kept, not copied, so later changes to it are seen here.
     */
    public final Map<Type, InstanceCreator<?>> instanceCreators;

    public InstanceFactory(Map<Type, InstanceCreator<?>> instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    public <T> ObjectConstructor<T> getCreator(TypeToken<T> typeToken) {
        final Type type = typeToken.getType();
        // The raw class drives the constructor and collection checks below, while the full type
        // keeps the generic arguments for creators and for EnumSet.
        Class<? super T> rawType = typeToken.getRawType();
        // Exact type first, so a creator registered for List<String> wins over one registered for
        // the raw List.
        final InstanceCreator<T> creator = (InstanceCreator) this.instanceCreators.get(type);
        if (creator != null) {
            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    return creator.createInstance(type);
                }
            };
        }
        final InstanceCreator<T> rawTypeCreator = (InstanceCreator) this.instanceCreators.get(rawType);
        if (rawTypeCreator != null) {
            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    // Still passes the full generic type, so a creator matched by raw class can
                    // see the type arguments.
                    return rawTypeCreator.createInstance(type);
                }
            };
        }
        // Tried before the collection defaults, so a concrete class such as ArrayList uses its own
        // constructor. Interfaces and classes without a zero-argument constructor yield null here.
        ObjectConstructor<T> defaultConstructor = newNoArgsCreator(rawType);
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        ObjectConstructor<T> defaultImplementation = createCollectionCreator(type, rawType);
        if (defaultImplementation != null) {
            return defaultImplementation;
        }
        // Reached only for types with no registered creator, no zero-argument constructor and no
        // Collection or Map default.
        return createAllocatingCreator(type, rawType);
    }

    public final <T> ObjectConstructor<T> newNoArgsCreator(Class<? super T> rawType) {
        try {
            // Looks only for a zero-parameter constructor declared on the class itself, of any
            // visibility; inherited constructors are not considered.
            Constructor constructor = rawType.getDeclaredConstructor(new Class[0]);
            if (!constructor.isAccessible()) {
                this.accessor.makeAccessible(constructor);
            }
            // Hands over this factory and the constructor; the returned object does the actual
            // invocation.
            return new DefaultConstructorProvider(this, constructor);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public final <T> ObjectConstructor<T> createCollectionCreator(final Type type, Class<? super T> rawType) {
        // Subtype checks go from narrow to broad, so SortedSet and EnumSet are matched before the
        // general Set and Queue cases.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new TreeSet<>();
                    }
                };
            }
            if (EnumSet.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    public static long key = -1987096035141104302L;
                    public static int flowState;
                    public static int flowCounter = 1;

                    // Works on shared static fields of XorContext, hence the lock. From position
                    // four on, each char is XORed with one of the first four chars and with its
                    // offset times key, and the first four chars are dropped from the result.
                    public static String decode(String encoded, int shift) {
                        char[] chars = encoded != null ? encoded.toCharArray() : null;
                        synchronized (XorContext.lock) {
                            char[] buffer = XorContext.prepare(key, chars, shift);
                            XorContext.index = 4;
                            while (true) {
                                int position = XorContext.index;
                                if (position >= buffer.length) {
                                    return new String(buffer, 4, buffer.length - 4);
                                }
                                XorContext.offset = position - 4;
                                int current = XorContext.index;
                                buffer[current] = (char) (int) (buffer[current] ^ buffer[current % 4]
                                        ^ XorContext.offset * key);
                                XorContext.index++;
                            }
                        }
                    }

                    @Override
                    public T construct() {
                        int next = flowCounter + 39;
                        flowState = next % 128;
                        if (next % 2 != 0) {
                            throw new ArithmeticException("/ by zero");
                        }
                        // EnumSet.noneOf needs the element class, so only a parameterized type
                        // whose first argument is a plain Class works: EnumSet<Color> gives an
                        // empty set of Color. A raw EnumSet, or a wildcard or type-variable
                        // argument, ends in a JsonIOException with the type's text appended.
                        if (type instanceof ParameterizedType) {
                            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                            if (!(elementType instanceof Class)) {
                                throw new JsonIOException(decode("",
                                        ViewConfiguration.getKeyRepeatTimeout() >> 16).intern() + type.toString());
                            }
                            int step = flowCounter + 31;
                            flowState = step % 128;
                            return (T) EnumSet.noneOf((Class) elementType);
                        }
                        throw new JsonIOException(decode("",
                                TextUtils.lastIndexOf("", '0') + 1).intern() + type.toString());
                    }
                };
            }
            if (Set.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new LinkedHashSet<>();
                    }
                };
            }
            // Queue types, including Deque, get an ArrayDeque, which rejects null elements.
            if (Queue.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new ArrayDeque<>();
                    }
                };
            }
            // Every other Collection, including List and raw Collection, gets an ArrayList.
            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    return (T) new ArrayList<>();
                }
            };
        }
        if (Map.class.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap is also a ConcurrentMap and a SortedMap, so it must be
            // checked first, or a ConcurrentHashMap or TreeMap would be returned that is not
            // assignable to it.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new ConcurrentSkipListMap<>();
                    }
                };
            }
            if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new ConcurrentHashMap<>();
                    }
                };
            }
            if (SortedMap.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new TreeMap<>();
                    }
                };
            }
            // maps whose key type is not a string keep insertion order
            if (type instanceof ParameterizedType && !String.class
                    .isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                return new ObjectConstructor<T>() {
                    @Override
                    public T construct() {
                        return (T) new LinkedHashMap<>();
                    }
                };
            }
            // Raw Map types and maps keyed by String end here.
            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    return (T) new LinkedTreeMap<>();
                }
            };
        }
        // Null tells getCreator to fall through to the allocating creator.
        return null;
    }

    public final <T> ObjectConstructor<T> createAllocatingCreator(final Type type, final Class<? super T> rawType) {
        return new ObjectConstructor<T>() {
            public static long xorLong;
            public static int xorInt;
            public static char xorChar = '\uf292';
            public static int flowState;
            public static int flowCounter = 1;
            // One allocator reference per returned constructor, reused for every construct call.
            public final UnsafeAllocator helper = UnsafeAllocator.INSTANCE;

            // Keeps its index and current value in static fields of CipherContext2, hence the
            // lock. state and seed must be non-null and hold at least four chars, and they are
            // cloned before being changed. Each step computes a value from a multiplier times
            // 32718 plus a carry, modulo 65535. It stores that value back as a multiplier and a
            // quotient as a new carry, then XORs the value with the data char and the three static
            // xor fields.
            public static String decode(String seed, String data, int shift, char mask, String state) {
                char[] stateChars = state != null ? state.toCharArray() : null;
                char[] dataChars = data != null ? data.toCharArray() : null;
                char[] seedChars = seed != null ? seed.toCharArray() : null;
                synchronized (CipherContext2.lock) {
                    char[] multipliers = stateChars.clone();
                    char[] carries = seedChars.clone();
                    multipliers[0] = (char) (mask ^ multipliers[0]);
                    carries[2] += (char) shift;
                    int length = dataChars.length;
                    char[] output = new char[length];
                    CipherContext2.index = 0;
                    while (true) {
                        int position = CipherContext2.index;
                        if (position >= length) {
                            return new String(output);
                        }
                        int carryIndex = (position + 2) % 4;
                        int targetIndex = (position + 3) % 4;
                        int product = multipliers[position % 4] * 32718;
                        char carry = carries[carryIndex];
                        char value = (char) ((product + carry) % 65535);
                        CipherContext2.current = value;
                        carries[targetIndex] = (char) ((multipliers[targetIndex] * 32718 + carry) / 65535);
                        multipliers[targetIndex] = value;
                        int current = CipherContext2.index;
                        output[current] = (char) (int) (value ^ dataChars[current] ^ xorLong ^ xorInt ^ xorChar);
                        CipherContext2.index = current + 1;
                    }
                }
            }

            @Override
            public T construct() {
                flowCounter = (flowState + 101) % 128;
                Object instance;
                try {
                    // Allocates an instance of the raw class directly, without the no-argument
                    // constructor lookup used above. Any exception is wrapped in a
                    // RuntimeException that carries the type's text and keeps the original as its
                    // cause.
                    instance = helper.newInstance(rawType);
                } catch (Exception ex) {
                    throw new RuntimeException(decode("",
                            "",
                            -52976815 - TextUtils.indexOf("", '0'), (char) (27631 - (android.os.Process.myTid() >> 22)),
                            "").intern() + String.valueOf(type) + decode("",
                            "",
                            KeyEvent.getMaxKeyCode() >> 16, (char) (TextUtils.indexOf("", '0', 0) + 23829),
                            "").intern(), ex);
                }
                flowCounter = (flowState + 93) % 128;
                return (T) instance;
            }
        };
    }

    @Override
    public String toString() {
        // Renders only the registered creators map.
        return this.instanceCreators.toString();
    }
}
