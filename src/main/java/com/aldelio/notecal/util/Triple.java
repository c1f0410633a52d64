/*
 * Holds three values of independent types, each possibly null, set only by the constructor and
 * read through getters. It compares and hashes component by component, so it can serve as a map
 * key. Serializing it fails at runtime if a component is not serializable.
 */
package com.aldelio.notecal.util;

import java.io.Serializable;

public class Triple<V1, V2, V3> implements Serializable
{
	private V1	first	= null;
	private V2	second	= null;
	private V3	third	= null;

	public Triple(V1 value1, V2 value2, V3 value3)
	{
		this.first = value1;
		this.second = value2;
		this.third = value3;
	}

	public V1 getFirst()
	{
		return first;
	}

	public V2 getSecond()
	{
		return second;
	}

	public V3 getThird()
	{
		return third;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Each slot folds in with multiplier 31, and a null slot counts as 0; an all-null triple
		// hashes to 31^3 = 29791.
		result = prime * result + ((first == null) ? 0 : first.hashCode());
		result = prime * result + ((second == null) ? 0 : second.hashCode());
		result = prime * result + ((third == null) ? 0 : third.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Only the exact same runtime class can be equal, so a subclass instance never equals a
		// plain Triple.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		Triple other = (Triple) obj;
		// Two null slots match; otherwise the slot's own equals decides.
		if (first == null)
		{
			if (other.first != null)
			{
				return false;
			}
		}
		else if (!first.equals(other.first))
		{
			return false;
		}
		if (second == null)
		{
			if (other.second != null)
			{
				return false;
			}
		}
		else if (!second.equals(other.second))
		{
			return false;
		}
		if (third == null)
		{
			if (other.third != null)
			{
				return false;
			}
		}
		else if (!third.equals(other.third))
		{
			return false;
		}
		return true;
	}
}
