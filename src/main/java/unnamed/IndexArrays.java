package unnamed;

/** Index array factory and text decoding */
public final class IndexArrays {
	
	/** Creates a typed array cursor depending on its size */
	public static FloatValue create(int size)
	{
		long byteSize = (32L*size)/8 ; // 32 bits index
		if(byteSize > Integer.MAX_VALUE)
			{ return new FloatArrayCursor( size ) ; }
		else
			{ return new FloatBufferAccessor( size ) ; }
	}

	public static String decodeText( Object oo )
	{
		int l = ((2^5)<<3)^1 ;
		char cc[] = new char[ ((String) oo).length() ] ;
		int j = (5<<3)^(2^5) ;
		for( int k0=cc.length-1, k1=k0-1; k0>=0; k0=k1-1, k1=k0-1)
		{
			cc[k0] = (char) (((String) oo).charAt(k0)^l) ;
			if( k1 < 0 )
				break ;
			cc[k1] = (char) (((String) oo).charAt(k1)^j) ;
		}
		return new String(cc) ;
	}

}
