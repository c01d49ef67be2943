/*
 * Compound view for one pitch slot: both constructors inflate the playercontrol layout into this
 * LinearLayout and cache its child views in loadView. setPlayer then fills those views from a
 * Player, choosing the background by native position and the card image by card colour, or blanks
 * the slot for null. It also writes the player's name into the PlayerControlTag held as the view's
 * tag, so that tag has to be set before setPlayer is called.
 */
package com.obmedex.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmedex.data.Player;
import com.obmedex.data.PlayerControlTag;

/**
 * One slot on the pitch: the player's skill, fitness and card on a background for his native
 * position, or an empty slot.
 */
public class PlayerControl extends LinearLayout {
	private LinearLayout linearLayout_Main = null;
	private TextView textView_Skill = null;
	private TextView textView_Fitness = null;
	private ImageView imageView_Heart = null;
	private ImageView imageView_Card = null;

	public PlayerControl(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.playercontrol, this);
		// loadView must run after inflation, since the child views do not exist before it.
		loadView();
	}

	public PlayerControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.playercontrol, this);
		loadView();
	}

	private void loadView() {
		linearLayout_Main = (LinearLayout) findViewById(R.id.linearLayout_playercontrol_main);
		textView_Skill = (TextView) findViewById(R.id.textView_playercontrol_skill);
		textView_Fitness = (TextView) findViewById(R.id.textView_playercontrol_fitness);
		imageView_Heart = (ImageView) findViewById(R.id.imageView_playercontrol_heart);
		imageView_Card = (ImageView) findViewById(R.id.imageView_playercontrol_card);
	}

	/**
	 * Shows the player, or an empty slot for null. The name goes into the PlayerControlTag that
	 * TeamView set as this view's tag, so the click listeners know whose slot was tapped.
	 */
	public void setPlayer(Player player) {
		PlayerControlTag tag = (PlayerControlTag) getTag();
		if (player == null) {
			tag.PlayerName = null;
			// The icons are made INVISIBLE rather than GONE, so an empty slot keeps the same size
			// as a filled one.
			linearLayout_Main.setBackgroundResource(R.drawable.empty_shape);
			textView_Skill.setText("");
			textView_Fitness.setText("");
			imageView_Heart.setVisibility(View.INVISIBLE);
			imageView_Card.setVisibility(View.INVISIBLE);
			return;
		}

		tag.PlayerName = player.Name;
		switch (player.NativePosition) {
		case G:
			linearLayout_Main.setBackgroundResource(R.drawable.goalie_shape);
			break;
		case Def:
			linearLayout_Main.setBackgroundResource(R.drawable.defender_shape);
			break;
		case Mid:
			linearLayout_Main.setBackgroundResource(R.drawable.midfielder_shape);
			break;
		// Any position other than G, Def and Mid, such as Fwd, gets the forward background.
		default:
			linearLayout_Main.setBackgroundResource(R.drawable.forward_shape);
			break;
		}
		// Skill and Fitness are cast to int, so fractions are dropped: a skill of 24.9 shows as
		// 24.
		textView_Skill.setText(Integer.toString((int) player.Skill));
		textView_Fitness.setText(Integer.toString((int) player.Fitness));
		imageView_Heart.setVisibility(View.VISIBLE);

		switch (player.Card) {
		case Yellow:
			imageView_Card.setVisibility(View.VISIBLE);
			imageView_Card.setImageResource(R.drawable.yellowcard);
			break;
		case Red:
			imageView_Card.setVisibility(View.VISIBLE);
			imageView_Card.setImageResource(R.drawable.redcard);
			break;
		default:
			// The card image is hidden explicitly, because the slot may have shown another
			// player's card before this call.
			imageView_Card.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
