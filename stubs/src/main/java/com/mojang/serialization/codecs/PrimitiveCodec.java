package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

/** Stand-in for Mojang's codec library: PrimitiveCodec. */
public interface PrimitiveCodec<A> extends Codec<A> {}
