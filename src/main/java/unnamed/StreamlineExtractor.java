/*
 * Traces streamlines through a vector data set by second-order predictor-corrector steps, leaving
 * the cell search, step length, inside test and velocity sampling to subclasses through four
 * abstract methods. The setters store the integration limits and invalidate the shared cache only
 * when a value actually changes. setSeedCount prepares one PointList per seed, integrate fills one
 * of them, and the scalar and vector field maps hold per-line data lists trimmed to the current
 * line count.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractBase;
import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class StreamlineExtractor extends CallbackExtractor implements MiStreamlineExtractBase 
{
    public double maxLifeTime = Double.MAX_VALUE;
    public double maxLength = Double.MAX_VALUE;
    public double minSpeed = 0;
    public double stepFactor = 0.3;
    public IntegrationDirection direction = IntegrationDirection.FORWARD;
    public int maxSteps = Integer.MAX_VALUE;
    public CachedMeshState cache = new CachedMeshState();
    
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> lines = new ArrayList<>();
    public HashMap<String, List<MeXScalardSetI>> scalarFields = new HashMap<>();
    public HashMap<String, List<MeXVec3dSetI>> vectorFields = new HashMap<>();
    
    @Override
    public void setMaxLifeTime(double v)
    {
        // A limit of zero or less means unlimited and is stored as Double.MAX_VALUE, so setting 0
        // and then -5 invalidates the cache only once.
        v = (v <= 0) ? Double.MAX_VALUE : v;
        if (v != maxLifeTime)
        {
            cache.invalidate();
            maxLifeTime = v;
        }
    }

    @Override
    public void setMaxLength(double v)
    {
        v = (v <= 0) ? Double.MAX_VALUE : v;
        if (v != maxLength)
        {
            cache.invalidate();
            maxLength = v;
        }
    }

    @Override
    public void setMinSpeed(double v)
    {
        // Unlike the limits, any value is accepted as is, negatives included.
        if (minSpeed != v)
        {
            cache.invalidate();
            minSpeed = v;
        }
    }

    @Override
    public void setIntegrationDirection(IntegrationDirection v)
    {
        if (direction != v)
        {
            cache.invalidate();
            direction = v;
        }
    }

    @Override
    public void setIntegrationStepLengthFactor(double v)
    {
        if (v != stepFactor)
        {
            cache.invalidate();
            stepFactor = v;
        }
    }

    @Override
    public void setIntegrationMaxStepNumber(int v)
    {
        v = (v <= 0) ? Integer.MAX_VALUE : v ;
        if (maxSteps != v)
        {
            cache.invalidate();
            maxSteps = v;
        }
    }

    public StreamlineExtractor()
    {
        lines = new ArrayList<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>>();
    }

    public void setSeedCount(int newSeedCount)
    {

        int oldSeedCount = lines.size();

        if (newSeedCount != oldSeedCount)
        {
            // The old lines and the contents of every field list are dropped before new ones are
            // built, so lines.size() then equals newSeedCount; an unchanged count keeps the
            // existing lines.
            clearResults();
            cache.invalidate();
            
            // Each line holds the start node plus at most maxSteps more, so maxSteps 100 reserves
            // 101 nodes; an unlimited step count reserves nothing up front.
            int minimumCapacity = (maxSteps == Integer.MAX_VALUE) ? 0 : maxSteps+1;
           
            for (int i = 0; i < newSeedCount; i++)
            {
                PointList lineCurv = new PointList(minimumCapacity);
                lines.add(lineCurv);
            }
        }   
    }    
    
    public void clearResults() {
        lines.clear();
        for (String key : scalarFields.keySet())
        {
            List<MeXScalardSetI> data = scalarFields.get(key);
            data.clear();
        }
        for (String key : vectorFields.keySet())
        {
            List<MeXVec3dSetI> data = vectorFields.get(key);
            data.clear();
        }
    }

    public void integrate(PointList result, MiDataSet vectors, MiCellFilter cellFilter, double[] startCoordinate)
    {
        double distance = 0.0, time = 0.0, stepLength = 0.0;
        
        // Any direction other than FORWARD integrates backward by flipping the sign of every step.
        double scale = (direction == IntegrationDirection.FORWARD) ? 1 : -1;
      
        // initialize result
        result.reset();
        
        // test inside
        boolean isInside = isInside(startCoordinate, cellFilter);
        long currentCell = nextCellId();
        // The start point is always stored, even when it lies outside the filtered cells, so each
        // line has at least one node.
        result.addNode(startCoordinate, currentCell);
        long lastCell = -1;
        
        if (isInside)
        {
            // getVelocity takes no position; each call here comes right after an isInside test on
            // the point whose velocity is wanted, so that order must be kept.
            double[] oldVelocity = getVelocity(vectors, null);
            double[] newVelocity = { 0, 0, 0 };
            double[] oldPos    = startCoordinate;
            double[] newPos = { 0, 0, 0 };
            double oldSpeed = MathUtils.getVectorLength(oldVelocity);

            int kk;
            for (kk = 0; (oldSpeed > minSpeed) && (kk < maxSteps) && (distance < maxLength) && (time < maxLifeTime); kk++)
            {
                // On the first pass lastCell is -1, so a step is computed; after that it is
                // recomputed only when nextCellId reported a new cell after the last accepted
                // step.
                if (currentCell != lastCell)
                {
                    // recompute the step when a new cell is entered
                    stepLength = computeStep();
                }
              
                // Predictor: an Euler step of length stepLength along the unit velocity; with
                // velocity (2,0,0), step 0.1 and the forward direction, the point moves 0.1 in x.
                newPos = step(stepLength, oldSpeed, scale, oldPos, oldVelocity);
                lastCell = currentCell; 
                isInside = isInside(newPos, cellFilter);
                if (isInside)
                {
                    newVelocity = getVelocity(vectors, newVelocity);
                    // Corrector: averages the old and predicted velocities; with old (2,0,0), new
                    // (4,0,0) and step 0.1, the weight is 0.025 and the point moves 0.025 * 6 =
                    // 0.15 in x.
                    double weight = stepLength * scale * 0.5 / oldSpeed;
                    newPos[0] = oldPos[0] + weight * (oldVelocity[0] + newVelocity[0]);
                    newPos[1] = oldPos[1] + weight * (oldVelocity[1] + newVelocity[1]);
                    newPos[2] = oldPos[2] + weight * (oldVelocity[2] + newVelocity[2]);

                    isInside = isInside(newPos, cellFilter);
                    if (isInside)
                    {
                        double dx = oldPos[0] - newPos[0];
                        double dy = oldPos[1] - newPos[1];
                        double dz = oldPos[2] - newPos[2];
                        double l = Math.sqrt(dx * dx + dy * dy + dz * dz);
                        // Time uses the speed at the start of the step, and distance sums straight
                        // chord lengths between accepted points.
                        time += l / oldSpeed;
                        distance += l;
                        oldVelocity = getVelocity(vectors, oldVelocity);
                        oldSpeed = MathUtils.getVectorLength(oldVelocity);
                        oldPos = newPos;

                        // save coordinates here
                        currentCell = nextCellId();
                        result.addNode(oldPos, currentCell);
                    } else
                    {
                        // Leaving the filtered cells sets the speed to 0, which ends the loop
                        // through the speed test when minSpeed is the default 0.
                        oldSpeed = 0;
                    }
                } else
                {
                    oldSpeed = 0;
                }
            }
        }
    }
    
    private double[] step(double stepLength, double speed, double direction, double[] currentPos, double[] velocity)
    {
    	double[] result = new double[3];
        double s = stepLength * direction / speed;
        result[0] = currentPos[0] + velocity[0]*s;
        result[1] = currentPos[1] + velocity[1]*s;
        result[2] = currentPos[2] + velocity[2]*s;
        return result;
    }

    public abstract double computeStep();
    public abstract long nextCellId();
    public abstract boolean isInside(double[] position, MiCellFilter cellFilter);
    public abstract double[] getVelocity(MiDataSet vectors, double[] result);

    public List<MeXScalardSetI> getScalarFieldList(String fieldName) {
        List<MeXScalardSetI> fields = scalarFields.get(fieldName);
        int n = lines.size();
        if (fields == null) 
        {
            fields = new ArrayList<>(n);
            scalarFields.put(fieldName, fields);
        } else 
        {
            // An existing list is trimmed from the end down to the line count but never padded, so
            // it may hold fewer entries than there are lines.
            for (int i = fields.size()-1;i>=n;--i) 
            {
                fields.remove(i);
            }
        }
        return fields;
    }
    
    public List<MeXVec3dSetI> getVectorFieldList(String fieldName) {
        List<MeXVec3dSetI> fields = vectorFields.get(fieldName);
        int n = lines.size();
        if (fields == null) 
        {
            // As with scalar fields, the stored list itself is returned, so changes made to it
            // persist in the map.
            fields = new ArrayList<>(n);
            vectorFields.put(fieldName, fields);
        } else 
        {
            for (int i = fields.size()-1; i >= n; --i) 
            {
                fields.remove(i);
            }
        }
        return fields;
    }
    
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getLines() {
        return Collections.unmodifiableList(lines);
    }
}
