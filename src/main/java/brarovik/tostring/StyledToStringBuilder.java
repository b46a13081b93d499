package brarovik.tostring;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.Builder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StyledToStringBuilder implements Builder<String> {
    public final StringBuffer buffer;
    public final Object object;
    public final ToStringStyle style;
    public static volatile ToStringStyle defaultStyle = ToStringStyle.DEFAULT_STYLE;

    /**
     * Returns the default {@code ToStringStyle} to use.
     * <p>
     * This style is used by the constructors when no {@code ToStringStyle} is supplied.
     *
     * @return The default <code>ToStringStyle</code>.
     */
    public static ToStringStyle getDefaultStyle() {
        return defaultStyle;
    }

    /**
     * Returns a {@code String} that composes the element's attributes with the default style.
     * @param element - the object to be serialized.
     * @return a {@code String} that composes the element's attributes with the default style.
     */
    public static String toStringOf(Object element) {
        return ReflectionToStringBuilder.toString(element);
    }

    /**
     * Returns a {@code String} that composes the element's attributes with the given style.
     * @param element - the object to be serialized.
     * @param style - the given style.
     * @return a {@code String} that composes the element's attributes with the given style.
     */
    public static String toStringOf(Object element, ToStringStyle style) {
        return ReflectionToStringBuilder.toString(element, style);
    }

    /**
     * Returns a {@code String} that composes the element's attributes with the given style,
     * transient fields being controlled by the given parameter.
     * @param element - the object to be serialized.
     * @param style - the given style.
     * @param outputTransients - controls if transient fields are included.
     * @return a {@code String} that composes the element's attributes with the given style.
     */
    public static String toStringOf(Object element, ToStringStyle style, boolean outputTransients) {
        return ReflectionToStringBuilder.toString(element, style, outputTransients, false, null);
    }

    /**
     * Returns a {@code String} that composes the element's attributes with the given style,
     * transient fields being controlled by the given parameter.
     * @param element - the object to be serialized.
     * @param style - the given style.
     * @param outputTransients - controls if transient fields are included.
     * @param reflectUpTo - reflect up till this class hierarchy.
     * @return a {@code String} that composes the element's attributes with the given style.
     */
    public static <T> String toStringOf(T element, ToStringStyle style, boolean outputTransients, Class<? super T> reflectUpTo) {
        return ReflectionToStringBuilder.toString(element, style, outputTransients, false, reflectUpTo);
    }

    /**
     * Set the default {@code ToStringStyle}.
     * <p>
     * This style is used by the constructors when no {@code ToStringStyle} is supplied.
     *
     * @param style
     *            is the new default style
     */
    public static void setDefaultStyle(final ToStringStyle style) {
        defaultStyle = Validate.notNull(style, "style");
    }

    /**
     * Creates a new instance of <code>ToStringBuilder</code> for the given object. If the style is null, uses the
     * default style.
     * <p>
     * Starts the buffer based on the ToStringStyle's rules.
     *
     * @param object
     *            the Object to build a String for, may be null
     * @param style
     *            the {@code ToStringStyle} to use, defaults to the default style if null
     * @param buffer
     *            the buffer to append to, may be null
     *
     * @see ToStringStyle#appendStart(StringBuffer, Object)
     * @see ToStringStyle#appendEnd(StringBuffer, Object)
     */
    public StyledToStringBuilder(final Object object, ToStringStyle style, StringBuffer buffer) {
        if (style == null) {
            style = getDefaultStyle();
        }
        if (buffer == null) {
            buffer = new StringBuffer(512);
        }
        this.buffer = buffer;
        this.style = style;
        this.object = object;

        style.appendStart(buffer, object);
    }

    /**
     * Constructs a builder for the specified object with the specified style.
     * <p>
     * Starts the buffer based on the ToStringStyle's rules.
     *
     * @param object
     *            the Object to build a String for, may be null
     * @param style
     *            the {@code ToStringStyle} to use, defaults to the default style if null
     *
     * @see ToStringStyle#appendStart(StringBuffer, Object)
     * @see ToStringStyle#appendEnd(StringBuffer, Object)
     */
    public StyledToStringBuilder(final Object object, final ToStringStyle style) {
        this(object, style, null);
    }

    /**
     * Constructs a builder for the specified object with the default style.
     * <p>
     * Starts the buffer based on the ToStringStyle's rules.
     *
     * @param object the Object to build a String for, may be null
     *
     * @see ToStringStyle#appendStart(StringBuffer, Object)
     * @see ToStringStyle#appendEnd(StringBuffer, Object)
     */
    public StyledToStringBuilder(final Object object) {
        this(object, null, null);
    }

    /**
     * <p>
     * Append to the <code>toString</code> the identity string of an <code>Object</code>.
     * </p>
     *
     * @param value
     *            the object whose identity string is added to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendObject(Object value) {
        ObjectUtils.identityToString(getBuffer(), value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> the superclass <code>toString</code>.
     * </p>
     * <p>
     * Nothing is appended if the given value is null.
     * </p>
     *
     * @param superToString
     *            the <code>super.toString()</code>
     * @return this
     */
    public StyledToStringBuilder appendClassName(String superToString) {
        if (superToString != null) {
            style.appendSuper(buffer, superToString);
        }
        return this;
    }

    /**
     * Append to the <code>toString</code> another <code>toString</code>.
     * <p>
     * Nothing is appended if the given value is null.
     * </p>
     *
     * @param superToString
     *            the <code>toString</code> to append
     * @return this
     */
    public StyledToStringBuilder appendClassNameEnd(String superToString) {
        if (superToString != null) {
            style.appendToString(buffer, superToString);
        }
        return this;
    }

    @Override
    public String build() {
        return toString();
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>byte</code>
     * value.
     * </p>
     *
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendByte(byte value) {
        style.append(buffer, null, value);
        return this;
    }

    /**
     * <p>
     * Returns the Object being output.
     * </p>
     *
     * @return the Object being output, may be null
     */
    public Object getObject() {
        return object;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>char</code>
     * value.
     * </p>
     *
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendChar(char value) {
        this.style.append(buffer, null, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>double</code>
     * value.
     * </p>
     *
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendDouble(double value) {
        style.append(buffer, null, value);
        return this;
    }

    /**
     * Returns the {@code StringBuffer} under construction.
     * @return the {@code StringBuffer} under construction
     */
    public StringBuffer getBuffer() {
        return buffer;
    }

    /**
     * <p>
     * Returns the {@code ToStringStyle} for this builder.
     * </p>
     *
     * @return the {@code ToStringStyle} for this builder
     */
    public ToStringStyle getStyle() {
        return style;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>float</code>
     * value.
     * </p>
     *
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendFloat(float value) {
        style.append(buffer, null, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> the <code>int</code>
     * value.
     * </p>
     *
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendInt(int value) {
        style.append(buffer, null, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> the <code>long</code>
     * value.
     * </p>
     *
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendLong(long value) {
        style.append(buffer, null, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> an <code>Object</code>
     * value.
     * </p>
     *
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendObject2(Object value) {
        style.append(buffer, null, value, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>byte</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendByte(final String fieldName, final byte value) {
        style.append(buffer, fieldName, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>char</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendChar(final String fieldName, final char value) {
        style.append(buffer, fieldName, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>double</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendDouble(final String fieldName, final double value) {
        style.append(buffer, fieldName, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>float</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendFloat(final String fieldName, final float value) {
        style.append(buffer, fieldName, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> the <code>int</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendInt(final String fieldName, final int value) {
        style.append(buffer, fieldName, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> the <code>long</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendLong(final String fieldName, final long value) {
        style.append(buffer, fieldName, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> an <code>Object</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendObject(final String fieldName, final Object value) {
        style.append(buffer, fieldName, value, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> an <code>Object</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code>
     *  for summary info
     * @return this
     */
    public StyledToStringBuilder appendObject(final String fieldName, final Object value,
            final boolean fullDetail) {
        style.append(buffer, fieldName, value, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>short</code>
     * value.
     * </p>
     *
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendShort(short value) {
        style.append(buffer, null, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>short</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendShort(final String fieldName, final short value) {
        style.append(buffer, fieldName, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>boolean</code>
     * value.
     * </p>
     *
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendBoolean(boolean value) {
        style.append(buffer, null, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>boolean</code>
     * value.
     * </p>
     *
     * @param fieldName the field name
     * @param value the value to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendBoolean(final String fieldName, final boolean value) {
        style.append(buffer, fieldName, value);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>byte</code>
     * array.
     * </p>
     *
     * @param array
     *            the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendByteArray(byte[] array) {
        style.append(buffer, null, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>byte</code>
     * array.
     * </p>
     *
     * @param fieldName
     *            the field name
     * @param array
     *            the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendByteArray(final String fieldName, final byte[] array) {
        style.append(buffer, fieldName, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>byte</code>
     * array.
     * </p>
     *
     * @param fieldName
     *            the field name
     * @param array
     *            the array to add to the <code>toString</code>
     * @param fullDetail
     *            <code>true</code> for detail, <code>false</code> for summary info
     * @return this
     */
    public StyledToStringBuilder appendByteArray(final String fieldName, final byte[] array,
            final boolean fullDetail) {
        style.append(buffer, fieldName, array, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Returns the built <code>String</code>.
     * </p>
     *
     * <p>
     * This method appends the end of the data to the <code>StringBuffer</code>
     * using the <code>ToStringStyle</code> passed to the constructor. If
     * <code>this</code> method is called multiple times different results may
     * be obtained.
     * </p>
     *
     * @return the String <code>toString</code>
     */
    @Override
    public String toString() {
        if (this.getObject() == null) {
            this.getBuffer().append(new org.apache.commons.lang3.builder.ToStringBuilder(null, this.getStyle()).toString());
        } else {
            style.appendEnd(this.getBuffer(), this.getObject());
        }
        return this.getBuffer().toString();
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>char</code>
     * array.
     * </p>
     *
     * @param fieldName
     *            the field name
     * @param array
     *            the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendCharArray(final String fieldName, final char[] array) {
        style.append(buffer, fieldName, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>char</code>
     * array.
     * </p>
     *
     * @param fieldName
     *            the field name
     * @param array
     *            the array to add to the <code>toString</code>
     * @param fullDetail
     *            <code>true</code> for detail, <code>false</code> for summary info
     * @return this
     */
    public StyledToStringBuilder appendCharArray(final String fieldName, final char[] array,
            final boolean fullDetail) {
        style.append(buffer, fieldName, array, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a
     * <code>double</code> array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendDoubleArray(final String fieldName, final double[] array) {
        style.append(buffer, fieldName, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a
     * <code>double</code> array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code> for summary info
     * @return this
     */
    public StyledToStringBuilder appendDoubleArray(final String fieldName, final double[] array,
            final boolean fullDetail) {
        style.append(buffer, fieldName, array, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a
     * <code>float</code> array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendFloatArray(final String fieldName, final float[] array) {
        style.append(buffer, fieldName, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a
     * <code>float</code> array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code> for summary info
     * @return this
     */
    public StyledToStringBuilder appendFloatArray(final String fieldName, final float[] array,
            final boolean fullDetail) {
        style.append(buffer, fieldName, array, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> an <code>int</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendIntArray(final String fieldName, final int[] array) {
        style.append(buffer, fieldName, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> an <code>int</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code> for summary info
     * @return this
     */
    public StyledToStringBuilder appendIntArray(final String fieldName, final int[] array,
            final boolean fullDetail) {
        style.append(buffer, fieldName, array, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>long</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendLongArray(final String fieldName, final long[] array) {
        style.append(buffer, fieldName, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>long</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code> for summary info
     * @return this
     */
    public StyledToStringBuilder appendLongArray(final String fieldName, final long[] array,
            final boolean fullDetail) {
        style.append(buffer, fieldName, array, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> an <code>Object</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendObjectArray(final String fieldName, final Object[] array) {
        style.append(buffer, fieldName, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> an <code>Object</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code> for summary info
     * @return this
     */
    public StyledToStringBuilder appendObjectArray(final String fieldName, final Object[] array,
            final boolean fullDetail) {
        style.append(buffer, fieldName, array, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>short</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendShortArray(final String fieldName, final short[] array) {
        style.append(buffer, fieldName, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>short</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code>
     * for summary info
     * @return this
     */
    public StyledToStringBuilder appendShortArray(final String fieldName, final short[] array,
            final boolean fullDetail) {
        style.append(buffer, fieldName, array, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>boolean</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendBooleanArray(final String fieldName, final boolean[] array) {
        style.append(buffer, fieldName, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>boolean</code>
     * array.
     * </p>
     *
     * @param fieldName the field name
     * @param array the array to add to the <code>toString</code>
     * @param fullDetail <code>true</code> for detail, <code>false</code>
     * for summary info
     * @return this
     */
    public StyledToStringBuilder appendBooleanArray(final String fieldName, final boolean[] array,
            final boolean fullDetail) {
        style.append(buffer, fieldName, array, Boolean.valueOf(fullDetail));
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>short</code>
     * array.
     * </p>
     *
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendShortArray(short[] array) {
        style.append(buffer, null, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>boolean</code>
     * array.
     * </p>
     *
     * @param array
     *            the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendBooleanArray(boolean[] array) {
        style.append(buffer, null, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> an <code>Object</code>
     * array.
     * </p>
     *
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendObjectArray(Object[] array) {
        style.append(buffer, null, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>long</code>
     * array.
     * </p>
     *
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendLongArray(long[] array) {
        style.append(buffer, null, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> an <code>int</code>
     * array.
     * </p>
     *
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendIntArray(final int[] array) {
        style.append(buffer, null, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a
     * <code>float</code> array.
     * </p>
     *
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendFloatArray(float[] array) {
        style.append(buffer, null, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a
     * <code>double</code> array.
     * </p>
     *
     * @param array the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendDoubleArray(double[] array) {
        style.append(buffer, null, array, null);
        return this;
    }

    /**
     * <p>
     * Append to the <code>toString</code> a <code>char</code>
     * array.
     * </p>
     *
     * @param array
     *            the array to add to the <code>toString</code>
     * @return this
     */
    public StyledToStringBuilder appendCharArray(char[] array) {
        style.append(buffer, null, array, null);
        return this;
    }
}
