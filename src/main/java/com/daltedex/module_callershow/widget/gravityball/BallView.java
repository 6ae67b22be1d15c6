package com.daltedex.module_callershow.widget.gravityball;

import android.view.View;
import android.view.ViewGroup;

import com.daltedex.module_callershow.R;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import java.util.Random;

/**
 * The physics of a PoolBallView: each child is a body (a circle when tagged cs_circle_tag, else a
 * box) in a JBox2D world walled in by the view's bounds; every frame the world steps and the
 * children are moved to their bodies.
 */
public class BallView {
    /** Pixels per metre of the world. */
    private static final float RATIO = 50f;
    private static final float FRAME_SECONDS = 1f / 60f;

    private final ViewGroup mHost;
    private World mWorld;
    private Vec2 mGravity = new Vec2(0, 10f);
    private boolean mRunning;
    private final Random mRandom = new Random();

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            step();
            mHost.postOnAnimation(this);
        }
    };

    BallView(ViewGroup host) {
        mHost = host;
    }

    public void setWorldGravity(Vec2 gravity) {
        mGravity = gravity;
        if (mWorld != null) {
            mWorld.setGravity(gravity);
        }
    }

    /**
     * Builds the world for the children laid out now and starts stepping it.
     */
    public void onStart() {
        if (mHost.getWidth() == 0 || mHost.getHeight() == 0) {
            mHost.post(new Runnable() {
                @Override
                public void run() {
                    if (mHost.getWidth() > 0) {
                        onStart();
                    }
                }
            });
            return;
        }
        createWorld();
        if (!mRunning) {
            mRunning = true;
            mHost.postOnAnimation(mFrame);
        }
    }

    public void onStop() {
        mRunning = false;
        mHost.removeCallbacks(mFrame);
    }

    /**
     * Pushes every ball in a random direction.
     */
    public void rockBallByImpulse() {
        for (int i = 0; i < mHost.getChildCount(); i++) {
            Object tag = mHost.getChildAt(i).getTag(R.id.cs_body_tag);
            if (tag instanceof Body) {
                Body body = (Body) tag;
                Vec2 impulse = new Vec2(mRandom.nextInt(1000) - 500, mRandom.nextInt(1000) - 500);
                body.applyLinearImpulse(impulse, body.getPosition());
            }
        }
    }

    public void cleanBalls() {
        onStop();
        mHost.removeAllViews();
        mWorld = null;
    }

    private void createWorld() {
        if (mWorld == null) {
            mWorld = new World(mGravity);
            createWalls();
        }
        for (int i = 0; i < mHost.getChildCount(); i++) {
            View child = mHost.getChildAt(i);
            if (!(child.getTag(R.id.cs_body_tag) instanceof Body)) {
                child.setTag(R.id.cs_body_tag, createBody(child));
            }
        }
    }

    private void createWalls() {
        float width = mHost.getWidth() / RATIO;
        float height = mHost.getHeight() / RATIO;
        float thickness = 1f;
        createWall(width / 2, -thickness, width / 2, thickness);
        createWall(width / 2, height + thickness, width / 2, thickness);
        createWall(-thickness, height / 2, thickness, height / 2);
        createWall(width + thickness, height / 2, thickness, height / 2);
    }

    private void createWall(float x, float y, float halfWidth, float halfHeight) {
        BodyDef def = new BodyDef();
        def.type = BodyType.STATIC;
        def.position.set(x, y);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        mWorld.createBody(def).createFixture(fixture);
    }

    private Body createBody(View child) {
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        def.position.set((child.getX() + child.getWidth() / 2f) / RATIO, (child.getY() + child.getHeight() / 2f) / RATIO);
        FixtureDef fixture = new FixtureDef();
        if (Boolean.TRUE.equals(child.getTag(R.id.cs_circle_tag))) {
            CircleShape circle = new CircleShape();
            circle.m_radius = Math.max(child.getWidth(), 1) / 2f / RATIO;
            fixture.shape = circle;
        } else {
            PolygonShape box = new PolygonShape();
            box.setAsBox(Math.max(child.getWidth(), 1) / 2f / RATIO, Math.max(child.getHeight(), 1) / 2f / RATIO);
            fixture.shape = box;
        }
        fixture.density = 1f;
        fixture.friction = 0.3f;
        fixture.restitution = 0.5f;
        Body body = mWorld.createBody(def);
        body.createFixture(fixture);
        return body;
    }

    private void step() {
        if (mWorld == null) {
            return;
        }
        createWorld();
        mWorld.step(FRAME_SECONDS, 6, 2);
        for (int i = 0; i < mHost.getChildCount(); i++) {
            View child = mHost.getChildAt(i);
            Object tag = child.getTag(R.id.cs_body_tag);
            if (tag instanceof Body) {
                Body body = (Body) tag;
                child.setX(body.getPosition().x * RATIO - child.getWidth() / 2f);
                child.setY(body.getPosition().y * RATIO - child.getHeight() / 2f);
                child.setRotation((float) Math.toDegrees(body.getAngle()));
            }
        }
    }
}
