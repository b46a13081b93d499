/*
 * Converts between authentication payloads and bytes: parse turns response bytes into an
 * AuthResponse through the mapper from GsonProvider, then has ResponseValidator check the object
 * and five of its fields, while readBytes serializes a SessionBase back to bytes. Text such as the
 * charset name, the field labels and an exception method name is built at run time, by
 * decodeString from keyChars or by decodeName from keyBytes. Every method also advances the shared
 * static counters seed, index, counter and flags, and several throw when a sum lands on one
 * parity, so outcomes depend on the order of calls across the class.
 */
package brarovik.auth7;

import java.io.UnsupportedEncodingException;

import brarovik.adapter.GsonProvider;
import brarovik.auth3.AuthResult;
import brarovik.auth3.SessionBase;
import brarovik.protocol.AuthException;
import brarovik.handlers.AuthHandler;
import brarovik.handlers.ByteReader;
import brarovik.json.JsonFormatException;
import brarovik.json.JsonMapper;
import brarovik.parsing.ResponseParseException;
import brarovik.response.AuthResponse;
import brarovik.verify.ResponseValidator;

import util.internal.cipher.state.AuthState;

/**
 * Auth
 * client
 */
public class AuthClient
implements AuthHandler, ByteReader
{
    /**
     * Byte table that decodeName walks, adding each entry less 7 to a running value; assigned by
     * initBytes.
     */
    public static byte[] keyBytes = null;
    public static int mode;
    /**
     * Source chars for decodeString, which copies the slice chosen by params[0] and params[1];
     * assigned by initChars.
     */
    public static char[] keyChars;
    /**
     * index, counter, flags and seed are shared static counters: methods read one, add a constant
     * and store the sum modulo 128 in another, and some throw when that sum has a given parity.
     */
    public static int index;
    public static int counter;
    public static int flags;
    public static int seed;

    static{
        seed = 1;
        // Both initializers run before the counter math below, because initBytes sets index and
        // seed from its own arithmetic.
        initChars( );
        initBytes( );
        counter = 0;
        flags = 1;
        // initBytes has left index at 66, so next is 119, seed becomes 119 and the odd value skips
        // the division.
        int next = index + 53;
        seed = next % 128;
        if ( next % 2 == 0 )
        {
            // deliberately throws ArithmeticException
            int trap = 84 / 0;
        }
    }

    public static void initChars( )
    {
        keyChars
            =
        new char[ ]
        {

        };

    }

    public static void initBytes( )
    {
        // Reached from the class initializer with index 0: next is 79, step is 194, index becomes
        // 66 and the even step passes the throw; an odd step raises NullPointerException through
        // throw null.
        int next = index + 79;
        int current = seed = next % 128;
        keyBytes =
        new byte[ ]
        {

        };
        mode = 155;
        int step = current + 115;
        index = step % 128;
        if ( step % 2 != 0 )
        {
            throw null;
        }
    }

    /**
     * Rebuilds a string from a slice of keyChars: params holds the start offset, the length, a
     * value subtracted from every char and a left-rotation count. The steps run in a fixed order,
     * undoing a running difference driven by the bits, then rotation, optional reversal and
     * subtraction, each working on the output of the one before. Any failure, such as an
     * unsupported charset name or an index out of range, is rethrown unchanged through
     * sneakyThrow.
     */
    public static String decodeString( boolean reverse , int[] params , String bits )
    {
        try
        {
            // A null bits argument leaves bitBytes null, which skips the difference step below.
            byte[] bitBytes = bits != null ? bits.getBytes( "" ) : null;
            String result;
            // The lock matters because every loop below counts with the shared static
            // AuthState.AuthInput; two threads decoding at once would otherwise move each other's
            // position.
            synchronized ( AuthState.AuthMode )
            {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = keyChars;
                char[] chars = new char[ length ];
                System.arraycopy( source , start , chars , 0 , length );
                if ( bitBytes != null )
                {
                    char[] decoded = new char[ length ];
                    AuthState.AuthInput = 0;
                    char previous = '\0';
                    while ( AuthState.AuthInput < length )
                    {
                        int pos = AuthState.AuthInput;
                        if ( bitBytes[ pos ] == 1 )
                        {
                            // Each output char is twice the stored char, plus 1 when its flag byte
                            // is exactly 1, minus the previous output char; stored {3, 5} with
                            // flags {1, 0} gives 3*2+1-0 = 7, then 5*2-7 = 3.
                            decoded[ pos ] = (char) ( ( chars[ pos ] << 1 ) + 1 - previous );
                        }
                        else
                        {
                            decoded[ pos ] = (char) ( ( chars[ pos ] << 1 ) - previous );
                        }
                        previous = decoded[ pos ];
                        AuthState.AuthInput = pos + 1;
                    }
                    chars = decoded;
                }
                if ( rotation > 0 )
                {
                    // Rotates left through a copy: for length 5 and rotation 2, "abcde" becomes
                    // "cdeab"; rotation must be at most length or tail goes negative and arraycopy
                    // throws.
                    char[] copy = new char[ length ];
                    System.arraycopy( chars , 0 , copy , 0 , length );
                    int tail = length - rotation;
                    System.arraycopy( copy , 0 , chars , tail , rotation );
                    System.arraycopy( copy , rotation , chars , 0 , tail );
                }
                if ( reverse )
                {
                    char[] reversed = new char[ length ];
                    AuthState.AuthInput = 0;
                    while ( AuthState.AuthInput < length )
                    {
                        int pos = AuthState.AuthInput;
                        reversed[ pos ] = chars[ length - pos - 1 ];
                        AuthState.AuthInput = pos + 1;
                    }
                    chars = reversed;
                }
                if ( shift > 0 )
                {
                    AuthState.AuthInput = 0;
                    while ( AuthState.AuthInput < length )
                    {
                        int pos = AuthState.AuthInput;
                        // The compound assignment narrows back to char, so the subtraction wraps
                        // within 16 bits; a shift of 0 or below skips this loop.
                        chars[ pos ] -= params[2];
                        AuthState.AuthInput = pos + 1;
                    }
                }
                result = new String( chars );
            }
            return result;
        }
        catch ( Throwable throwable )
        {
            throw sneakyThrow( throwable );
        }
    }

    /**
     * Builds b1*2+10 bytes, the first being 103 - 2*s and each later one the previous plus
     * keyBytes[offset] minus 7, with offset starting at b2*3+4 and rising by one per byte. The
     * calls in this class pass zeros, giving length 10, first value 103 and table reads at offsets
     * 4 through 12, so keyBytes needs at least 13 entries. new String(out, 0) is the hibyte
     * constructor, so each byte becomes a char with high byte 0.
     */
    public static String decodeName( short s , byte b1 , byte b2 )
    {
        int value = 103 - s * 2;
        int offset = b2 * 3 + 4;
        byte[] table = keyBytes;
        int length = b1 * 2 + 10;
        byte[] out = new byte[ length ];
        int pos;
        // Without a table, seed is advanced and value and offset are shifted before the loop; the
        // division below runs when index + 65 is even.
        if ( table == null )
        {
            int next = index + 65;
            seed = next % 128;
            if ( next % 2 == 0 )
            {
                // deliberately throws ArithmeticException
                int trap = 48 / 0;
            }
            value = value + length - 7;
            pos = 0;
            offset++;
        }
        else
        {
            pos = 0;
        }
        while ( true )
        {
            out[ pos ] = (byte) value;
            if ( ++pos == length )
            {
                return new String( out , 0 );
            }
            byte delta = table[ offset ];
            // Every step also overwrites index with seed + 49.
            int next = seed + 49;
            index = next % 128;
            value = value + delta - 7;
            offset++;
        }
    }

    @Override
    public AuthResult parse( String s , byte[] bs )
    throws AuthException
    {
        try
        {
            // fieldOwner is the label handed to every ResponseValidator call below, so it is
            // decoded once up front.
            String fieldOwner = decodeString( true , new int[ ]{} , "" ).intern( );
            AuthResponse response;
            try
            {
                JsonMapper gson = GsonProvider.getGson( );
                String charset = decodeString( true , new int[ ]{} , "" ).intern( );
                // An unknown charset name surfaces as UnsupportedEncodingException and a malformed
                // body as JsonFormatException, each handled below.
                response = gson.fromJson( new String( bs , charset ) , AuthResponse.class );
            }
            catch ( JsonFormatException e )
            {
                String message;
                try
                {
                    Class<?> type = JsonFormatException.class;
                    byte b1 = (byte) 0;
                    byte b2 = (byte) b1;
                    // Finds a public no-argument method on the exception class by a decoded name
                    // and calls it to get the message text for the wrapping exception.
                    message = (String) type.getMethod( decodeName( b1 , b2 , (byte) b2 ) , null ).invoke( e , null );
                }
                catch ( Throwable failure )
                {
                    // Method.invoke wraps anything the called method throws in
                    // InvocationTargetException, so its cause is rethrown to surface the original
                    // error; failures with no cause are rethrown as they are.
                    Throwable cause = failure.getCause( );
                    if ( cause != null )
                    {
                        throw cause;
                    }
                    throw failure;
                }
                throw new ResponseParseException( e , message );
            }
            catch ( UnsupportedEncodingException e )
            {
                String message;
                try
                {
                    Class<?> type = UnsupportedEncodingException.class;
                    byte b1 = (byte) 0;
                    byte b2 = (byte) b1;
                    message = (String) type.getMethod( decodeName( b1 , b2 , (byte) b2 ) , null ).invoke( e , null );
                }
                catch ( Throwable failure )
                {
                    Throwable cause = failure.getCause( );
                    if ( cause != null )
                    {
                        throw cause;
                    }
                    throw failure;
                }
                throw new AuthException( e , message );
            }
            int current = flags;
            int next = current + 41;
            counter = next % 128;
            // counter is written twice and only this value stays: the expression equals flags +
            // 91, since (a|b)*2 - (a^b) is a + b, so from the initial flags of 1 counter becomes
            // 92.
            int mixed = ( ( current ^ 0x5b | current & 0x5b ) << 1 ) - ~-( ~current & 0x5b | current & ~0x5b ) - 1;
            counter = mixed % 128;
            // The response as a whole is checked first, then code, message, token, user id and
            // expiry, each with its own decoded field label.
            ResponseValidator.checkResponse( response , fieldOwner );
            ResponseValidator.checkField( response.getCode( ) , fieldOwner , decodeString( true , new int[ ]{} , null ).intern( ) );
            ResponseValidator.checkField( response.getMessage( ) , fieldOwner ,
                    decodeString( true , new int[ ]{} , "" ).intern( ) );
            ResponseValidator.checkField( response.getToken( ) , fieldOwner , decodeString( false , new int[ ]{} , "" ).intern( ) );
            ResponseValidator.checkField( response.getUserId( ) , fieldOwner ,
                    decodeString( false , new int[ ]{} , "" ).intern( ) );
            ResponseValidator.checkField( response.getExpiry( ) , fieldOwner , decodeString( true , new int[ ]{} , "" ).intern( ) );
            // check equals counter + 15; from 92 it is 107, odd, so the first call returns, while
            // an even check raises NullPointerException through throw null.
            int latest = counter;
            int low = latest & 0xf;
            int check = low + ( latest ^ 0xf | low );
            flags = check % 128;
            if ( check % 2 == 0 )
            {
                throw null;
            }
            return response;
        }
        catch ( Throwable throwable )
        {
            throw sneakyThrow( throwable );
        }
    }

    /**
     * Serializes the session with the shared mapper and encodes the JSON text with a decoded
     * charset name; an unsupported charset is rewrapped as AuthException, its message taken
     * reflectively as in parse.
     */
    @Override
    public byte[] readBytes( SessionBase value )
    throws AuthException
    {
        try
        {
            // flags becomes counter + 119; from the initial counter 0 that is 119, and check below
            // is 119 + 31 = 150, even, so the bytes are returned, while an odd check throws.
            int next = counter + 119;
            flags = next % 128;
            String json = GsonProvider.getGson( ).toJson( value );
            byte[] result;
            try
            { result = json.getBytes( decodeString( true , new int[ ]{} , "" ).intern( ) ); }
            catch ( UnsupportedEncodingException e )
            {
                String message;
                try
                {
                    Class<?> type = UnsupportedEncodingException.class;
                    byte b1 = (byte) 0;
                    byte b2 = (byte) b1;
                    message = (String) type.getMethod( decodeName( b1 , b2 , (byte) b2 ) , null ).invoke( e , null );
                }
                catch ( Throwable failure )
                {
                    Throwable cause = failure.getCause( );
                    if ( cause != null )
                    {
                        throw cause;
                    }
                    throw failure;
                }
                throw new AuthException( e , message );
            }
            int current = flags;
            int low = current & 0x1f;
            int check = low + ( current ^ 0x1f | low );
            counter = check % 128;
            if ( check % 2 != 0 )
            {
                throw null;
            }
            return result;
        }
        catch ( Throwable throwable )
        {
            throw sneakyThrow( throwable );
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        throw (T) thrown;
    }
}
