/*
 * Encrypts or decrypts a whole byte array in one call with Bouncy Castle's Triple DES (DESede)
 * engine inside a BufferedBlockCipher. When `params` is non-null it is used as the IV and the
 * engine is wrapped in CBC mode; otherwise the bare engine runs one block at a time. Before any
 * cipher work, the KeyParams must be non-null and enabled, the content must be non-null, and the
 * key's algorithm name must equal a string built by decodeString. The static counters are shared
 * by all instances and methods, and `encrypt`, `decrypt` and `getBlockSize` each update them with
 * modular arithmetic.
 */
package brarovik.cipher3;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.DESedeParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import brarovik.crypto6.AbstractCipher;
import brarovik.params.KeyParams;
import brarovik.secure.ServiceException;
import brarovik.strings.ByteUtils;

import util.common.auth.state.AuthState;

/**
 * Encrypts and decrypts whole buffers through a buffered block cipher.
 */
public class BlockCipher
    extends AbstractCipher
{
    public static char[] table;

		public static int counterN = 1;
    
		public static int counterM;
		public static int counterJ = 0;
		public static int counterK = 1;
    
		
  /**
   * Fills the shared table that decodeString copies characters from; the static initializer calls
   * it before any other static code runs.
   */
  public static void initTable()
  {
	  table = (new String().toCharArray());
  }

  
  static
  {
    
    initTable();
		
    // counterN is still 1 at class load, so seed is 48, counterM becomes 48 and the parity test
    // sees an even value.
    int seed = counterN + 47;
    counterM = seed % 128;
    if (seed % 2 != 0)
    {
      throw null;
    }
    
  }

	/**
	 * Builds a string from arr = {start, length, shift, rotation}. It copies `length` chars of
	 * `table` from `start`. When encodedStr is non-null, each char becomes twice the table char
	 * minus the previous output char, plus 1 where the matching byte equals 1. It then rotates
	 * left by `rotation`, reverses if flag is set, and subtracts arr[2] when it is positive. The
	 * shared AuthState.AuthInput serves as the loop index, so the work runs under a lock on
	 * AuthState.AuthMode.
	 */
	public static String decodeString(boolean flag, int[] arr, String encodedStr) 
	{
		try
		{
		byte[] toUse = encodedStr != null ? encodedStr.getBytes("") : (byte[])null;
		synchronized(AuthState.AuthMode)
		{
			int i = arr[0];
			int j=arr[1];
			int k=arr[2];
			int l=arr[3];
			char extractedChars[] = new char[j];
			System.arraycopy(table, i, extractedChars, 0, j);
			char tempArr1[];
			if(toUse != null)
			{
				tempArr1 = new char[j];
				char previous = '\0';
				for(AuthState.AuthInput=0;AuthState.AuthInput<j;AuthState.AuthInput++)
				{ char cure = ((char)(toUse[AuthState.AuthInput] != 1 ? (extractedChars[AuthState.AuthInput] << 1) - previous : (extractedChars[AuthState.AuthInput] << 1) + 1 - previous));
					tempArr1[AuthState.AuthInput] = cure; previous = cure;
				}
				extractedChars = tempArr1;
			}
			if(l > 0)
			{
				tempArr1 = new char[j];
				System.arraycopy(extractedChars, 0, tempArr1, 0, j);
				// Rotates left by l: with j = 4 and l = 1, "bcda" comes from "abcd", because
				// temp[0] lands at the end and temp[1..3] shift to the front.
				System.arraycopy(tempArr1, 0, extractedChars, j - l, l);
				System.arraycopy(tempArr1, l, extractedChars, 0, j - l);
			}
			if(flag)
			{
				tempArr1 = new char[j];
				for(AuthState.AuthInput=0; AuthState.AuthInput < j; AuthState.AuthInput++)
					tempArr1[AuthState.AuthInput] = extractedChars[j - AuthState.AuthInput - 1];

				extractedChars = tempArr1;
			}
			if(k > 0)
			{
				for(AuthState.AuthInput=0; AuthState.AuthInput < j; AuthState.AuthInput++)
					extractedChars[AuthState.AuthInput] = (char)(extractedChars[AuthState.AuthInput] - arr[2]);

			}
			return new String(extractedChars);
		}
		} catch (Throwable thrown)
		{
			// Rethrows any failure unchanged, including checked exceptions such as an unsupported
			// charset, without declaring them.
			throw sneakyThrow(thrown);
		}
	}	
	
	
    /**
     * Only the key length 4 is accepted; the block size is then 8.
     */
    public BlockCipher(int keyLength) throws ServiceException
    {
			if (keyLength != 4)
			{
				throw new ServiceException(decodeString(true, new int[] {}, "").intern());
			}
			
			// Field initializers run before this body, so blockSize's initial 0 is replaced by 8,
			// the DESede block size.
			this.keyLength = keyLength;
			blockSize = 8;
    }        

		
	public int blockSize = 0;
	public int keyLength;
	
    @Override
    public byte[] encrypt(
        KeyParams				keyParam,
        byte[]					content,
        byte[]					params) throws ServiceException
        
    {
				// ((K|46)<<1) - (K^46) equals K + 46, so this is (counterK + 45) % 128.
				counterJ = (((counterK | 46) << 1) - (counterK ^ 46) - 1) % 128;
			
			if (keyParam != null)
			{
				// (K^87) + ((K&87)<<1) equals K + 87.
				counterJ = ((counterK ^ 87) + ((counterK & 87) << 1)) % 128;

				if (content != null)
				{
					if (keyParam.isEnabled())
					{
						
						// -2 - ~x equals x - 1, and x is counterK + 94, so mixed is counterK + 93;
						// its parity picks the branch.
						int mixed = ((-1) << 1) - ~((counterK ^ 94) + ((counterK & 94) << 1));
						counterJ = mixed % 128;
						
						if (mixed % 2 != 0)
						{
							
							counterN = (counterM + 7) % 128;
							
							keyParam.getAlgorithm().equals(decodeString(false, new int[] {}, "").intern());
							throw null;
						}
						
						if (keyParam.getAlgorithm().equals(decodeString(false, new int[] {}, "").intern()))
						{
					int outOff = 0;
					
					// No padding is configured, so content must be a whole number of 8-byte
					// blocks; otherwise doFinal fails and the catch below reports it.
					BufferedBlockCipher bufferedBlockCipher =
									new BufferedBlockCipher(params != null ? new CBCBlockCipher(new DESedeEngine()) : new DESedeEngine());
					if (params != null)
					{
						// In CBC mode `params` is the IV, which must match the 8-byte block size.
						bufferedBlockCipher.init(true,
										new ParametersWithIV(new KeyParameter(keyParam.getKey()), params));
						
						int step = counterJ + 65;
						counterK = step % 128;
						
						if (step % 2 == 0)
						{
							
							counterM = (counterN + 51) % 128;
							
							counterN = (counterM + 39) % 128;
							
						} else
						{
							
							int next = counterN + 83;
							counterM = next % 128;
							
							if (next % 2 != 0)
							{
								
								counterN = (counterM + 39) % 128;
								
							}
						}
					} else
					{
						// DESedeParameters accepts only 16- or 24-byte keys.
						bufferedBlockCipher.init(true,
										new DESedeParameters(keyParam.getKey()));
						
						// (J&102) + (J|102) equals J + 102, so this is (counterJ + 101) % 128.
						counterK = ((counterJ & 102) + (counterJ | 102) - 1) % 128;
							
					}
					int size = bufferedBlockCipher.getOutputSize(content.length);
					
					
					byte[] enc = new byte[size];
					
					// processBytes writes every complete block and returns how many bytes it
					// wrote; doFinal then continues at that offset n.
					int n =
									bufferedBlockCipher.processBytes(content, 0, content.length,
													enc, outOff);
					try
					{
						bufferedBlockCipher.doFinal(enc, n);
					} catch (Exception e)
					{
						// Wipes the partly written output before wrapping the cause, so no partial
						// result stays in the buffer.
						ByteUtils.clear(enc);
						
						throw new ServiceException(decodeString(false, new int[]{}, "").intern(), e);
					}
					
					int after = counterM + 85;
					counterN = after % 128;
					
					if (after % 2 == 0)
					{
						
						int bits = counterJ | 71;
						// For positive bits, bits % (bits << 1) is bits itself; e.g. counterJ 0
						// gives 71 + 32703 = 32774.
						counterK = bits % (bits << 1) + 32703;
						
					} else
					{
						
						// (J&57) + (J|57) equals J + 57.
						counterK = ((counterJ & 57) + (counterJ | 57)) % 128;
					}

					// Without padding, the output length equals the input length.
					return enc;
						}
					}
					// Reached when content is null, the key is disabled or the algorithm name does
					// not match.
					throw new IllegalArgumentException(decodeString(true, new int[] {}, null).intern());
				}
			}
			// Reached when keyParam is null.
			throw new IllegalArgumentException(decodeString(true, new int[] {}, "").intern());
				
    }

    @Override
    public byte[] decrypt(
        KeyParams				keyParam,
        byte[]					content,
        byte[]					params) throws ServiceException
        
    {
			counterK = (counterJ + 47) % 128;
			
			if (keyParam != null)
			{

				counterM = (counterN + 93) % 128;

				counterN = (counterM + 59) % 128;

				counterK = (counterJ + 87) % 128;

				if (content != null)
				{
					int check = counterN + 39;
					counterM = check % 128;
					// Leaving this block through `break checked` ends at the
					// IllegalArgumentException after it.
					checked:
					{
						if (check % 2 != 0)
						{
							boolean enabled = keyParam.isEnabled();
							// always throws ArithmeticException
							int trap = 31 / 0;
							if (!enabled)
							{
								break checked;
							}
						} else if (!keyParam.isEnabled())
						{
							// A disabled key skips all cipher work.
							break checked;
						}
					
						counterM = (counterN + 99) % 128;
					
						// (J&57) + ((J^57)|(J&57)) equals (J&57) + (J|57), that is counterJ + 57.
						int mixed = (counterJ & 57) + ((counterJ ^ 57) | (counterJ & 57));
						counterK = mixed % 128;
						if (mixed % 2 == 0)
						{
							keyParam.getAlgorithm().equals(decodeString(false, new int[] {}, "").intern());
							throw null;
						}
					
						int step = counterM + 117;
						counterN = step % 128;
						if (step % 2 == 0)
						{
							keyParam.getAlgorithm().equals(decodeString(false, new int[] {}, "").intern());
							throw null;
						}
					
						if (keyParam.getAlgorithm().equals(decodeString(false, new int[] {}, "").intern()))
						{
							int outOff = 0;
					
					BufferedBlockCipher bufferedBlockCipher =
									new BufferedBlockCipher(params != null ? new CBCBlockCipher(new DESedeEngine()) : new DESedeEngine());
					if (params != null)
					{
						// false selects decryption; the key, IV and mode choice mirror encrypt, so
						// data must be decrypted with the same params it was encrypted with.
						bufferedBlockCipher.init(false,
										new ParametersWithIV(new KeyParameter(keyParam.getKey()), params));
							
						counterJ = (counterK + 23) % 128;
					} else
					{
						bufferedBlockCipher.init(false,
										new DESedeParameters(keyParam.getKey()));
						
						// (K^13) + ((K&13)<<1) equals counterK + 13.
						counterJ = ((counterK ^ 13) + ((counterK & 13) << 1)) % 128;
					}
					int size = bufferedBlockCipher.getOutputSize(content.length);
					
					byte[] dec = new byte[size];

					
					int n =
									bufferedBlockCipher.processBytes(content, 0, content.length,
													dec, outOff);
					
					try
					{
						bufferedBlockCipher.doFinal(dec, n);
					} catch (Exception e)
					{
						// Clears the partly decrypted bytes before wrapping the failure.
						ByteUtils.clear(dec);
						
						throw new ServiceException(decodeString(false, new int[]{}, "").intern(), e);
					}

					int after = counterK + 5;
					counterJ = after % 128;
					if (after % 2 != 0)
					{
						throw null;
					}

					counterM = (counterN + 79) % 128;
					
					return dec;
						}
					}
					// Reached when content is null, the key is disabled or the algorithm does not
					// match.
					throw new IllegalArgumentException(decodeString(true, new int[] {}, null).intern());
				}					
			}
			
			throw new IllegalArgumentException(decodeString(true, new int[] {}, "").intern());
			
				
    }                

    /**
     * return the block size.
     * 
     * @return  blockSize
     */
    @Override
    public int getBlockSize()
    {
			
			counterJ = (counterK + 47) % 128;
			
			// The value is read before the counters change, and the counters never touch
			// blockSize, so any constructed instance returns 8.
			int tmpInt = blockSize;
				
			counterN = (counterM + 79) % 128;
				
				int step = counterJ + 15;
				counterK = step % 128;
				if(step % 2 != 0)
				{
		
					counterM = (counterN + 75) % 128;
		
				}

			return (tmpInt);
    }

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Generic erasure turns the cast into a no-op, so a checked exception escapes undeclared;
		// the RuntimeException return type lets callers write `throw sneakyThrow(...)`.
		throw (T) thrown;
	}
}
