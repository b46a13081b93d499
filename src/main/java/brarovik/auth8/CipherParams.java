package brarovik.auth8;

import android.graphics.Color;
import android.view.ViewConfiguration;

import brarovik.body.Body;
import brarovik.bridge.ProbeTarget;
import brarovik.cipher2.BlockCipher;
import brarovik.crypto6.SecureRandomHelper;
import brarovik.envelope.Envelope;
import brarovik.secure.ProtocolError;
import brarovik.secure.HttpMethod;
import brarovik.strings.ByteUtils;

import util.strings.codec.impl.CipherState;

/**
 * Holds the IV and the ciphertext of an encrypted body together with the
 * parameters it was created with.
 */
public final class CipherParams {

  public final byte version;
  public final int mode;
  public final int tag;
  public final int keyType;
  public byte[] iv = new byte[0];
  public byte[] ciphertext = new byte[0];
  public final int length;
  /**
   * Encrypts the body with a fresh 16-byte IV, using the envelope's value,
   * and checks the given parameters.
   *
   * If clear is true, body and envelope are destroyed afterwards.
   *
   * @param paramVersion The version of this payload; must be 2.
   *
   * @param mode The mode; must be 255.
   *
   * @param tags The number of tags; must be between 0 and 255.
   *
   * @param cipher The cipher used for this payload; must be the supported one.
   *
   * @param envelope The envelope whose value is used in the encryption.
   *
   * @param body The body to be encrypted into a ciphertext.
   *
   * @param clear Flag to destroy body and envelope when done.
   */
  public CipherParams(byte paramVersion, int mode, int tags, int cipher,
          Envelope envelope, Body body, boolean clear)
          throws ProtocolError {
    ByteUtils.checkNotNull(envelope);
    ByteUtils.checkNotNull(body);
    ByteUtils.checkNotNull(cipher);

    if (cipher != HttpMethod.SUPPORTED.value()) {

      throw new IllegalArgumentException(decodeText(new int[]{}, 13 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
    }

    BlockCipher blockCipher;

    SecureRandomHelper handler = new SecureRandomHelper();
    final byte[] src = ((ProbeTarget) envelope).value().toString().getBytes();
    byte[] data = body.toBytes();
    this.length = body.length();
    try {
      iv = new SecureRandomHelper().randomBytes(16);
      blockCipher = new BlockCipher(iv, handler, cipher, body.length());
      ciphertext = blockCipher.transform(data, src);
    } finally {
      ByteUtils.wipe(src);
      ByteUtils.wipe(data);
      if (clear) {
        body.clear();
        envelope.destroy();
      }
    }

    if (paramVersion != 2) {
      throw new IllegalArgumentException(decodeText(new int[]{}, (ViewConfiguration.getFadingEdgeLength() >> 16) + 23).intern());
    }

    if (mode != 255) {
      throw new IllegalArgumentException(decodeText(new int[]{}, 13 - Color.red(0)).intern());
    }

    if ((tags < 0) || (tags > 255)) {
      throw new IllegalArgumentException(decodeText(new int[]{}, (ViewConfiguration.getTapTimeout() >> 16) + 13).intern());
    }

    this.version = paramVersion;
    this.mode = mode;
    this.tag = tags;
    this.keyType = cipher;
  }

    public static int[] keyTable;

    static {
        initBuffers();
    }

    public static void initBuffers() {
        CipherParams.keyTable = new int[]{};
    }

  /**
   * Return the ciphertext.
   *
   * @return The ciphertext.
   */
  public byte[] getCiphertext() {
    return ciphertext;
  }

  /**
   * Return the length of the body.
   *
   * @return The length of the body.
   */
  public int getLength() {
    return length;
  }

  /**
   * Return the tags number for this packet.
   *
   * @return The tags number.
   */
  public int getTag() {
    return tag;
  }

  /**
   * Wipes the IV and ciphertext buffers.
   */
  public void wipeBuffers() {
    ByteUtils.wipe(iv);
    ByteUtils.wipe(ciphertext);
  }

  /**
   * Return the initialisation vector.
   *
   * @return The initialisation vector.
   */
  public byte[] getIv() {
    return iv;
  }

  /**
   * Return the Mode of the current CipherParams.
   *
   * @return The mode of the current CipherParams.
   */
  public int getMode() {
    return mode;
  }

  /**
   * Return the used version of this payload.
   *
   * @return The version.
   */
  public byte getVersion() {
    return version;
  }

    public static String decodeText(int[] buffer, int lengths) {
        synchronized (CipherState.lock)
        {
          char blocks[] = new char[ 4 ];
          char out[] = new char[ buffer.length << 1 ];
          int workingKey[] = (int[]) keyTable.clone();
          CipherState.index = 0;

          while ( CipherState.index < buffer.length )
          {
            blocks[0] = (char)(buffer[CipherState.index] >> 16);
            blocks[1] = (char)(buffer[CipherState.index]);
            blocks[2] = (char)(buffer[CipherState.index+1] >> 16);
            blocks[3] = (char)(buffer[CipherState.index+1]);

            CipherState.left = (blocks[0] << 16) + blocks[1];
            CipherState.right = (blocks[2] << 16) + blocks[3];
            CipherState.reverseKeys(workingKey);
                for( int round = 0; round < 16; round++ )
                {
                    CipherState.left ^= workingKey[round];
                    CipherState.right ^= CipherState.roundFunction(CipherState.left);

                    // swap the halves
                    int values2 = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = values2;
                }

            int values2 = CipherState.left;
            CipherState.left = CipherState.right;
            CipherState.right = values2;
            CipherState.right ^= workingKey[16];
            CipherState.left ^= workingKey[17];

            blocks[3] = (char)CipherState.right;
            blocks[2] = (char)(CipherState.right >>> 16);
            blocks[1] = (char)CipherState.left;
            blocks[0] = (char)(CipherState.left >>> 16);

            CipherState.reverseKeys(workingKey);

            out[CipherState.index<<1] = blocks[0];
            out[(CipherState.index<<1)+1] = blocks[1];
            out[(CipherState.index<<1)+2] = blocks[2];
            out[(CipherState.index<<1)+3] = blocks[3];

            CipherState.index = CipherState.index+2;
          }
          return new String( out, 0, lengths );
        }
    }
}
