/*
 * Assembles GLSL vertex and fragment shader text from fixed string pieces. The constructor starts
 * each stage with its header and the opening of main. addPass then appends to the vertex stage and
 * addEffect to the fragment stage, each adding declarations to the source part and statements to
 * the body part. The getters join source, body and a footer that closes main, the fragment footer
 * writing fragColor out. Each call appends again, so adding the same pass or effect twice repeats
 * its declarations.
 */
package com.ixvaro.effects;

public class ShaderBuilder {

	public enum ShaderPass {
		WATER
	}
	
	/**
	 * Effects run on fragColor in the order they are added, so the COLOR matrix applied after
	 * WATER light also transforms the added light.
	 */
	public enum EffectType {
		WATER,
		SLIDESHOW,
		COLOR
	}

	private String vertexHeader = "attribute vec4 a_position;\n" + "attribute vec2 a_texCoord0;\n"
			+ "varying vec2 v_texCoord;\n" + "uniform mat4 u_projTrans;\n";

	private String vertexMain = "void main(){\n" + "   v_texCoord = a_texCoord0;\n" +
			"   gl_Position = u_projTrans * a_position;\n";

	private String vertexFooter = "}";

	private String fragmentHeader = "precision mediump float;" + "varying vec2 v_texCoord;"
			+ "uniform sampler2D u_texture0;";

	private String fragmentMain = "void main(){" + "    vec4 fragColor;" + "   fragColor = texture2D(u_texture0, v_texCoord);";

	private String fragmentFooter = "gl_FragColor = fragColor;" +
			"}";

	private String waterAttributes = "attribute vec2 a_texCoord1;\n" +
			"varying float v_light;"; // our 'output' variable

	/**
	 * v_light = 4t - (3t)^2 for t = a_texCoord1.y, then clamped to [-0.2, 1.0]; e.g. t = 0.25
	 * gives 1.0 - 0.5625 = 0.4375, while t = 0.5 gives 2.0 - 2.25 = -0.25, clamped to -0.2.
	 */
	private String waterVertexBody = "   v_light = (a_texCoord1.y * 4.0) - pow(a_texCoord1.y * 3.0, 2.0); \n" +
			"   v_light = v_light < -0.2 ? -0.2 : v_light > 1.0 ? 1.0 : v_light; \n";
	
	/**
	 * Only declares the varying; the value comes from the WATER pass in the vertex shader, so this
	 * effect needs that pass added too.
	 */
	private String lightHeader ="varying float v_light;";

	/**
	 * Adding a float to a vec4 changes all four channels, alpha included, so negative light
	 * darkens and also lowers alpha.
	 */
	private String lightBody = "fragColor += v_light;";
	
	/**
	 * checkBound is true only strictly inside the unit square, so edge coordinates and the -1
	 * marker used by mode 1 count as outside.
	 */
	private String slideshowHeader="uniform sampler2D u_texture1;"
			+ "uniform float u_progress;\n" 
			+ "uniform int u_mode;"
			+ "const vec2 min_d = vec2(0.0, 0.0);\n" 
			+ "const vec2 max_d = vec2(1.0, 1.0);\n"
			+"\n" 
			+"bool checkBound (vec2 p) {\n" + "  return all(lessThan(min_d, p)) && all(lessThan(p, max_d)); }\n"
			+ "const vec2 GRID = vec2(10.,15.);"
			+ "const float TIME = 0.1;"
			+ "float rand(vec2 co) {"
			+ "   return fract(sin(dot(co.xy, vec2(12.9898, 78.233)))); "
			+ "}";
	
	/**
	 * u_mode picks how u_texture0 gives way to u_texture1 as u_progress goes from 0 to 1. In mode
	 * 1, at progress 0.5, x = 0.6 gives middle 0.2 - 0.5 < 0, so it shows u_texture1. In contrast,
	 * x = 0.9 gives middle 0.3 and samples u_texture0 at x 0.65, pushed outward. Mode 2 switches
	 * each cell of a 10 by 15 grid at a time set by its rand value. Mode 3 switches smaller x
	 * first. Mode 4 shows u_texture1 where x < progress. Any other value cross-fades.
	 */
	private String slideshowBody="   if(u_mode == 1){"
			+ "       vec2 f_texCoord = vec2(-1.);\n" 
			+ "       float middle = 2.0 * abs(v_texCoord.x-0.5) - u_progress;\n" 
			+ "       if (middle > 0.0) {\n"
			+ "           f_texCoord = v_texCoord + (v_texCoord.x > 0.5 ? -1.0 : 1.0) * vec2(0.5*u_progress, 0.0);\n"
			+ "       }\n" 
			+ "       vec4 to = texture2D(u_texture1, v_texCoord);\n"
			+ "       vec4 from = texture2D(u_texture0, f_texCoord);\n"
			+ "       fragColor  = mix (from, to, checkBound(f_texCoord) ? 0. : 1.);"
			+ "}else if(u_mode == 2){"
			+ "       float r = rand(floor(v_texCoord * GRID));\n"
			+ "       vec4 from = texture2D(u_texture0, v_texCoord);\n"
			+ "       vec4 to = texture2D(u_texture1, v_texCoord);\n"
			+ "       fragColor = mix(from, to, smoothstep(0.0, -TIME, r - (u_progress*(1.0 + TIME))));\n"
			+ "}else if(u_mode == 3){"
			+ "       vec4 from = texture2D(u_texture0, v_texCoord);\n"
			+ "       vec4 to = texture2D(u_texture1, v_texCoord);\n"
			+ "       fragColor = mix(from , to, smoothstep(0., v_texCoord.x, u_progress));\n" 
			+ "}else if(u_mode == 4){"
			+ "       vec4 from = texture2D(u_texture1, v_texCoord);\n"
			+ "       vec4 to = texture2D(u_texture0, v_texCoord);\n"
			+ "       fragColor  = mix (from, to, step(0.,v_texCoord.x -u_progress ));\n"
			+ "   }else{"
			+ "       vec4 from = texture2D(u_texture0, v_texCoord);\n"
			+ "       vec4 to = texture2D(u_texture1, v_texCoord);\n"
			+ "       fragColor = mix(from,to,u_progress); \n"
			+ "   }\n";
	
	/**
	 * u_color is a mat4, so colorBody multiplies fragColor as a vector by the matrix and channels
	 * can mix, not only scale.
	 */
	private String colorHeader="uniform mat4 u_color;\n";
	
	private String colorBody="fragColor *= u_color; \n";
	

	/**
	 * Declarations and main bodies are kept apart per stage, so declarations added later still
	 * land before main.
	 */
	private String vertexSource, vertexBody, fragmentSource, fragmentBody;

	public ShaderBuilder() {
		vertexSource = vertexHeader;
		vertexBody = vertexMain;
		fragmentSource = fragmentHeader;
		fragmentBody = fragmentMain;
	}

	/**
	 * The WATER pass adds the a_texCoord1 attribute and computes v_light per vertex.
	 */
	public void addPass(ShaderPass pass) {
		switch (pass) {
		case WATER:
			vertexSource += waterAttributes;
			vertexBody += waterVertexBody;
			break;
		}
	}
	
	public void addEffect(EffectType effect){
		switch (effect) {
		case WATER:
			fragmentSource += lightHeader;
			fragmentBody += lightBody;
			break;
		case SLIDESHOW:
			fragmentSource += slideshowHeader;
			fragmentBody += slideshowBody;
			break;
		case COLOR:
			fragmentSource += colorHeader;
			fragmentBody += colorBody;
			break;
		}
	}

	/**
	 * Rebuilds the full text on each call without changing the accumulators, so it can be called
	 * again after more additions.
	 */
	public String getVertexShader() {
		return vertexSource + vertexBody + vertexFooter;
	}

	public String getFragmentShader() {
		return fragmentSource + fragmentBody + fragmentFooter;
	}

}
