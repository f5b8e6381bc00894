package com.mojang.serialization;

import com.mojang.serialization.codecs.PrimitiveCodec;

/** Stand-in for Mojang's codec library: the string codec the mod names; nothing is encoded here. */
public interface Codec<A> {
    /**
     * Unlike the library's STRING, this one cannot encode or decode.
     */
    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {};
}
