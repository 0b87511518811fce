// Stand-in for Minecraft: a named group of blocks, items or other registered values.
package net.minecraft.tags;

import java.util.Set;

public final class TagKey<T> {

    private final Set<T> members;

    public TagKey(Set<T> members) { this.members = members; }

    public boolean contains(T value) { return members.contains(value); }
}
