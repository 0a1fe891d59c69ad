// Stand-in for the game engine's shader program (see README): it keeps its sources and the uniforms
// set on it; nothing is compiled or drawn.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShaderProgram {
	/** pedantic: setting a uniform that the sources don't declare fails */
	public static boolean a = true;

	public final String vertexSource, fragmentSource;
	public final Map<String, Object> uniforms = new HashMap<String, Object>();
	final List<String> attributes = new ArrayList<String>();
	final Set<String> declaredUniforms = new HashSet<String>();
	public boolean bound;
	public boolean disposed;

	public ShaderProgram(String vertexSource, String fragmentSource) {
		this.vertexSource = vertexSource;
		this.fragmentSource = fragmentSource;
		Matcher m = Pattern.compile("attribute\\s+\\w+\\s+(\\w+)\\s*;").matcher(vertexSource);
		while (m.find()) attributes.add(m.group(1));
		// Every declared uniform counts here; libGDX knows only the uniforms the compiler kept
		// active.
		m = Pattern.compile("uniform\\s+\\w+\\s+(\\w+)\\s*;").matcher(vertexSource + fragmentSource);
		while (m.find()) declaredUniforms.add(m.group(1));
	}

	/** attribute location, -1 if there is none */
	public int b(String name) {
		return attributes.indexOf(name);
	}

	/** begin */
	public void d() {
		bound = true;
	}

	/** end */
	public void e() {
		bound = false;
	}

	public void a(String name, float value) {
		set(name, value);
	}

	public void a(String name, int value) {
		set(name, value);
	}

	public void a(String name, Matrix4 value) {
		set(name, value.val.clone());
	}

	void set(String name, Object value) {
		// libGDX makes no such check and sets the value on whatever program GL has bound.
		if (!bound) throw new IllegalStateException("shader not bound");
		if (a && !declaredUniforms.contains(name))
			throw new IllegalArgumentException("no uniform with name '" + name + "' in shader");
		uniforms.put(name, value);
	}

	public void dispose() {
		disposed = true;
	}
}
